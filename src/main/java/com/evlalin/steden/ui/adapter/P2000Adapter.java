/*
 * Lists P2000 items mixed with ad groups, with an optional footer row at the end. The adapter
 * keeps its own item list instead of the ArrayAdapter's, so getCount and getItem read that list
 * and account for the footer. getItemViewType picks one of three row kinds for each position, and
 * getView builds or reuses the matching view. Items get a title and a formatted date, ad groups
 * get a button grid, and the footer uses a fixed layout.
 */
package com.evlalin.steden.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evlalin.steden.data.AdGroup;
import com.evlalin.steden.data.P2000Item;
import com.evlalin.steden.ui.adapter.holder.TitleSubtitleHolder;
import com.evlalin.zaandam.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class P2000Adapter extends ArrayAdapter<Object> {
	
	private ArrayList<Object> items;
	private String sectionTitle;
	private String subtitle;
	private OnAppViewClickListener listener;
	private boolean footerVisible;
	
	public P2000Adapter(Context context, int resource, int textViewResourceId, ArrayList<Object> items, String sectionTitle, String subtitle, OnAppViewClickListener listener)
	{
		// No items go to the base adapter; all row data comes from the items field.
		super(context, resource, textViewResourceId);
		this.items = items;
		this.sectionTitle = sectionTitle;
		this.listener = listener;
		this.subtitle = subtitle;
	}
	
	/**
	 * Returns the list the adapter holds, not a copy, so changes to it change what getCount and
	 * getItem return.
	 */
	public ArrayList<Object> getItems()
	{
		return this.items;
	} 
	
	public void setItems(ArrayList<Object> items)
	{
		this.items = items;
	}
    
	public void setFooterVisible(boolean visible)
	{
		this.footerVisible = visible;
	}
    
    @Override
    public int getCount() {
    	// one extra row for the footer when it is visible
    	if (this.footerVisible)
    	{
    		return this.items.size() + 1;
    	} else {
    		return this.items.size();
    	}    	
    }
    
    @Override
    public Object getItem(int position)
    {
        // The footer is the last row and has no item.
        return position < this.items.size() ? this.items.get(position) : null;
    }
    
    /**
     * There are three types: 0 for an item, 1 for the footer and 2 for an ad group.
     * getItemViewType must return values below this count.
     */
    @Override
    public int getViewTypeCount()
    {
        return 3;
    }
    
    @Override
    public int getItemViewType(int position) {
    	// With 5 items and the footer on, getCount is 6 and position 5 is the footer.
    	if (this.footerVisible && position == this.getCount()-1)
    	{
    		return 1;
    	}
    	
    	if (getItem(position) instanceof AdGroup)
    	{
    		return 2;
    	}
    	
    	// default case is a P2000 item
    	return 0;
    }
    
    @SuppressLint("SimpleDateFormat")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	int type = this.getItemViewType(position);
    	
    	// Ad group rows are rebuilt on every call; convertView is not reused for them.
    	if (type == 2)
        {
            AdGroupViewHolder holder = new AdGroupViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.listitem_adgroup, parent, false), listener);
            holder.bind(parent.getContext(), getItem(position));
            convertView = holder.itemView;
        } else if (type == 1)
        {
        	// footer
        	if (convertView == null)
        	{
        		convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.footer_news, parent, false);        		
        	}
        } else if (type == 0) {
        	// ListView recycles views per view type, so a reused convertView here carries the
        	// TitleSubtitleHolder set below.
        	if (convertView == null) 
        	{
        		LayoutInflater inflater = LayoutInflater.from(this.getContext());
        		convertView = inflater.inflate(R.layout.list_item_p2000, parent, false);
        		TitleSubtitleHolder holder = new TitleSubtitleHolder();
        		holder.title = (TextView) convertView.findViewById(R.id.txtTitle);
        		holder.subtitle = (TextView) convertView.findViewById(R.id.txtSubtitle);
        		convertView.setTag(holder);
        	} 
        
	    	 TitleSubtitleHolder holder = (TitleSubtitleHolder) convertView.getTag();
	    
	         P2000Item item = (P2000Item) getItem(position);
	         String title = item.getTitle() != null ? item.getTitle() : "";
	         holder.title.setText(title);
	         	         
	         Date date = item.getDate();
	         // The date pattern comes from the p2000_dateformat string resource, so it can differ
	         // per translation.
	         SimpleDateFormat formatter = new SimpleDateFormat(this.getContext().getResources().getString(R.string.p2000_dateformat));
	         
	         
	         // A null date clears the subtitle, so a reused row doesn't keep an old date.
	         if (date != null) {
	        	 String strDate = formatter.format(date);
		         holder.subtitle.setText(strDate);
	         } else {
	        	 holder.subtitle.setText("");
	         }
        }
        
        return convertView;
    }
}
