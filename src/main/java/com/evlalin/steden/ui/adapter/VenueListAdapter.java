/*
 * Lists Venue items mixed with ad groups, with an optional footer row at the end. The adapter
 * keeps its own item list instead of the ArrayAdapter's, and it sorts the venues by order when
 * built and on setItems. The count, the items and three view types all come from that list.
 * getView shows a venue's name, its description and a 50dp icon loaded by URL, builds a button
 * grid for ad groups and inflates a fixed footer.
 */
package com.evlalin.steden.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.AdGroup;
import com.evlalin.steden.data.Venue;
import com.evlalin.steden.ui.adapter.holder.ShopVenueViewHolder;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.zaandam.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VenueListAdapter extends ArrayAdapter<Object> {
	
    private List<Object> items;
    private OnAppViewClickListener listener;
    private boolean footerVisible;

    public VenueListAdapter(Context context, int resource, int textViewResourceId, List<Object> items, OnAppViewClickListener listener) {
        // No items go to the base adapter; the items field is the only source of rows.
        super(context, resource, textViewResourceId);
        this.items = items;
        this.listener = listener;
        // Sorts in place, so the caller's list is reordered as well.
        sortItems();
    }
    
    private void sortItems()
    {
    	// Ascending by getOrder, so orders 5, 2 and 9 become 2, 5, 9. Venues without an order go
    	// last. Only the venues are sorted: a non-Venue row, such as an ad group, keeps its position.
    	List<Object> venues = new ArrayList<Object>();
    	// Collects the venues in list order. Collections.sort is stable, so venues with equal
    	// orders keep this order.
    	for (Object item : this.items) {
    		if (item instanceof Venue) venues.add(item);
    	}
    	Collections.sort(venues, new Comparator<Object>() {
			@Override
			public int compare(Object lhs, Object rhs) {
				if (!(lhs instanceof Venue && rhs instanceof Venue))
					return 0;

                // If either order is null, a null order scores 1 and a set order scores 0, which
                // puts null-order venues after the rest. For example, lhs null and rhs 2 gives 1 -
                // 0 = 1.
                if (((Venue) rhs).getOrder() == null || ((Venue) lhs).getOrder() == null)
                    return (((Venue) lhs).getOrder() == null ? 1 : 0) - (((Venue) rhs).getOrder() == null ? 1 : 0);

                return ((Venue) lhs).getOrder() - ((Venue) rhs).getOrder();
			}
		});
    	// v moves only on venue slots, so [V5, ad, V2, V9] becomes [V2, ad, V5, V9].
    	for (int i = 0, v = 0; i < this.items.size(); i++) {
    		if (this.items.get(i) instanceof Venue) this.items.set(i, venues.get(v++));
    	}
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<Object> getItems() {
        return this.items;
    }

    /**
     * The new list is also sorted in place.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        sortItems();
    }

    public void setFooterVisible(boolean visible) {
        this.footerVisible = visible;
    }

    @Override
    public int getCount() {
        // one extra row for the footer when it is visible
        if (this.footerVisible) {
            return this.items.size() + 1;
        } else {
            return this.items.size();
        }
    }

    @Override
    public Object getItem(int position) {
    	if (position < this.items.size())
    	{
	        return this.items.get(position);
    	} else {
    		return null;
    	}
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * With 4 items and the footer on, getCount is 5 and position 4 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.footerVisible && position == this.getCount() - 1) {
            return 1;
        }
        
        if (getItem(position) instanceof AdGroup)
        {
        	return 2;
        }
        

        // default case is a venue item
        return 0;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = this.getItemViewType(position);

        // Ad group rows are rebuilt on each call; convertView is not reused for them.
        if (type == 2) {
            AdGroupViewHolder holder = new AdGroupViewHolder(LayoutInflater.from(this.getContext()).inflate(R.layout.listitem_adgroup, parent, false), listener);
            holder.bind(parent.getContext(), getItem(position));
            convertView = holder.itemView;
        } else if (type == 1) {
            // footer
            if (convertView == null) {
                convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.footer_news, parent, false);
            }
        } else if (type == 0) {
            // Views are recycled per type, so a reused convertView here carries the
            // ShopVenueViewHolder set below.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(this.getContext());
                convertView = inflater.inflate(R.layout.list_item_baseshop, parent, false);

                convertView.setTag(new ShopVenueViewHolder(convertView));
            }

            ShopVenueViewHolder holder = (ShopVenueViewHolder) convertView.getTag();

            Venue item = (Venue) getItem(position);

            holder.title.setText(item.getName());
            
        	holder.subtitle.setText(item.getDescription());
            
            // set thumbnail by default to gone, will enable when image is set
            holder.thumbnail.setVisibility(View.GONE);
            
            if (item.getIcon() != null) { 
            	String photoUrl = item.getIcon().getImage();
            	
            	// The icon's thumbnail URL is used when it is non-empty, and the full image URL
            	// otherwise. If both are empty, the thumbnail stays hidden.
            	if (StringUtils.isNotEmpty(item.getIcon().getThumbnail()))
            	{
            		photoUrl = item.getIcon().getThumbnail();
            	}
            	                            	
                if (StringUtils.isNotEmpty(photoUrl)) {
                    ImageLoader.loadUrl(holder.thumbnail, photoUrl, CityApp.dpToPx(50.0F), CityApp.dpToPx(50.0F));
                    holder.thumbnail.setVisibility(View.VISIBLE);
                }
            }          
        }

        return convertView;
    }
}
