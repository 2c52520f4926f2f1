/*
 * Lays out an ad group as a grid of icon buttons, four per row. bind looks up the AppView behind
 * each of the group's links, sorts them by default order and fills table rows with FrontButtonView
 * buttons. It pads the last row with spaces. Each button carries its AppView as its tag, and
 * onClick passes that AppView to the listener.
 */
package com.evlalin.steden.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Space;
import android.widget.TableLayout;
import android.widget.TableRow;

import butterknife.ButterKnife;

import com.evlalin.steden.api.CityAppDataHelper;
import com.evlalin.steden.data.AdGroup;
import com.evlalin.steden.data.AdGroupViewLink;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.ui.widget.FrontButtonView;
import com.evlalin.steden.util.DensityUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class AdGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	private TableLayout layout;
	
	private OnAppViewClickListener listener;
	
	public AdGroupViewHolder(View view, OnAppViewClickListener listener) {
        super(view);
        this.listener = listener;
        // The inflated root must be a TableLayout, because bind adds its rows straight into it.
        layout = (TableLayout)view;
        ButterKnife.bind(this, view);
        
    }
	
	private TableRow addRow(Context context) 
	{
		TableRow tr = new TableRow(context);
		TableLayout.LayoutParams trLayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
		// A weight sum of 4 matches the four weight-1 cells that bind places in each row.
		tr.setWeightSum(4);
		tr.setLayoutParams(trLayout);
		layout.addView(tr);
		return tr;
	}
	
	public void bind(Context context, Object item) 
    {  
        if (item instanceof AdGroup)
        {
        	AdGroup headerGroup = (AdGroup) item;
	        
	        // Clears rows left from an earlier bind, so binding the same holder again doesn't
	        // stack two grids.
	        this.layout.removeAllViews();
	        
	        int column = 0;
	        TableRow current_row = null;
	        
	        int tablerow_margin = DensityUtil.dpToPx(context, 3.0f);
	
	        List<AppView> buttonItems = new LinkedList<AppView>();
	        for (AdGroupViewLink viewLink : headerGroup.getViewLinks())
	        {
				// A link whose identifier resolves to no AppView is dropped, so it leaves no gap
				// in the grid.
				AppView appViewDef = CityAppDataHelper.getAppViewByIdentifier(viewLink.getViewIdentifier());
				
				if (appViewDef != null)
				{
					buttonItems.add(appViewDef);
				}
	        }
	        
	        // Sorts ascending by getDefaultOrder through its compareTo, so orders 3, 1 and 2 give
	        // 1, 2, 3.
	        Collections.sort(buttonItems, new Comparator<AppView>() {
				public int compareByDefaultOrder(AppView l, AppView r) {
					return l.getDefaultOrder().compareTo(r.getDefaultOrder());
				}
				
				@Override
				public int compare(AppView lhs, AppView rhs) {
					return compareByDefaultOrder(lhs, rhs);
				}
			});
	        
	        for (AppView appViewDef : buttonItems)
	        {
				if (appViewDef != null)
				{				
					// A new row starts at column 0, that is before buttons 1, 5, 9 and so on.
					if (column == 0)
					{
						current_row = addRow(context);
					}
					
					FrontButtonView btn = new FrontButtonView(context);
					btn.setColumnSpan(1);
	    	    	btn.setAppView(appViewDef);
	    	    	btn.hideTitles();
	    	    	btn.setPadding(tablerow_margin, tablerow_margin, tablerow_margin, tablerow_margin);
					
					// A width of zero with weight 1 gives every cell a quarter of the row,
					// whatever its content.
					TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
					params.span = 1;
					btn.setLayoutParams(params);
	    	    	
	    	    	current_row.addView(btn);
	    	    	btn.setTag(appViewDef);
	    	    	btn.setOnClickListener(this);
	    	    	
	    	    	column++;
					
					// The counter wraps after the fourth button. With six buttons, column ends at
					// 2, so the filler loop below adds two spaces at columns 2 and 3.
					if (column > 3)
					{
						column = 0;
					}
				}
	        }
	        
	        if (column != 0)
	        {
	        	// if the last row was not completed yet, add spaces so the width is equal to the row above
	        	for (int i = column; i < 4; i++)
	        	{
	        		Space space = new Space(context);
	        		TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
	    			params.span = 1;
	    			space.setLayoutParams(params);
	    			current_row.addView(space);
	        	}
	        }
        }
    }

	@Override
	public void onClick(View v) {
		
		// open AppView link with listener
		if (v.getTag() instanceof AppView)
		{
			if (listener != null)
			{
				listener.onAppViewClicked((AppView) v.getTag());
			}
		}
	}
}
