/*
 * Shop variant of VenueListAdapter. It keeps its own items, listener and footer flag and overrides
 * the list methods, so these methods never read the parent's copies of those fields. Venues are
 * sorted by order when the adapter is built and on setItems. getView fills a shop row with the
 * venue name, a subtitle joined from category, address and city, and two 50dp images loaded by
 * URL; a footer row can follow the items.
 */
package com.evlalin.steden.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.Venue;
import com.evlalin.steden.ui.adapter.holder.ShopVenueViewHolder;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.zaandam.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShopVenueListAdapter extends VenueListAdapter {
	
    private List<Object> items;
    private OnAppViewClickListener listener;
    private boolean footerVisible;

    public ShopVenueListAdapter(Context context, int resource, int textViewResourceId, List<Object> items, OnAppViewClickListener listener) {
    	// The parent constructor already sorts this same list with its own comparator, and
    	// sortItems then sorts it again here.
    	super(context, resource, textViewResourceId, items, listener);
        this.items = items;
        this.listener = listener;
        // Sorts in place, so the list the caller passed is reordered as well.
        sortItems();
    }
    
    private void sortItems()
    {
    	// Orders Venues by getOrder ascending. For orders 3 and 1 the result is 3 - 1 = 2, which
    	// puts 1 first. Venues without an order go last. Only the venues are sorted: a non-Venue
    	// row, such as an ad group, keeps its position.
    	List<Object> venues = new ArrayList<Object>();
    	// Collects the venues in list order. Collections.sort is stable, so venues with equal
    	// orders keep this order.
    	for (Object item : this.items) {
    		if (item instanceof Venue) venues.add(item);
    	}
    	Collections.sort(venues, new Comparator<Object>() {
			@Override
			public int compare(Object lhs, Object rhs) {
				if ((lhs instanceof Venue && rhs instanceof Venue))
				{
					if (((Venue) lhs).getOrder() != null && ((Venue) rhs).getOrder() != null)
					{
						return ((Venue) lhs).getOrder() - ((Venue) rhs).getOrder();
					} else {
						// At this point at least one order is null. A null order scores 1 and a
						// set order scores 0, so null against 4 gives 1 - 0 = 1 and the null goes
						// after. Two nulls give 0 and keep their order.
						return (((Venue) lhs).getOrder() == null ? 1 : 0) - (((Venue) rhs).getOrder() == null ? 1 : 0);
					}
				}				
				return 0;
			}
		});
    	// Writes the sorted venues back into the venue slots only, and v advances once per venue
    	// slot. For example, [V3, ad, V1] becomes [V1, ad, V3].
    	for (int i = 0, v = 0; i < this.items.size(); i++) {
    		if (this.items.get(i) instanceof Venue) this.items.set(i, venues.get(v++));
    	}
    }

    @Override
    public List<Object> getItems() {
        return this.items;
    }

    @Override
    public void setItems(List<Object> items) {
        this.items = items;
        sortItems();
    }

    @Override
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

    /**
     * Three types are declared: 0 for a venue, 1 for the footer and 2 for an ad group.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.footerVisible && position == this.getCount() - 1) {
            return 1;
        }

        // default case is a venue item
        return 0;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = this.getItemViewType(position);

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
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(this.getContext());
                convertView = inflater.inflate(R.layout.list_item_shop, parent, false);

                // The holder is built once per inflated row and kept as the row's tag; later binds
                // reuse it.
                convertView.setTag(new ShopVenueViewHolder(convertView));
            }

            ShopVenueViewHolder holder = (ShopVenueViewHolder) convertView.getTag();

            Venue item = (Venue) getItem(position);

            holder.title.setText(item.getName());

            // Parts are joined with ", " in the order category, address, city. Category "Bakery",
            // an empty address and city "Utrecht" give "Bakery, Utrecht". With no category, the
            // first non-empty part starts the text.
            String subtitleText = item.getCategory();

            if (StringUtils.isNotEmpty(item.getAddress())) {
                if (subtitleText == null) {
                    subtitleText = item.getAddress();
                } else {
                    subtitleText = subtitleText + ", " + item.getAddress();
                }
            }

            if (StringUtils.isNotEmpty(item.getCity())) {
                if (subtitleText == null) {
                    subtitleText = item.getCity();
                } else {
                    subtitleText = subtitleText + ", " + item.getCity();
                }
            }

            // With no parts present, the subtitle is hidden and the row shows only the name.
            if (StringUtils.isNotEmpty(subtitleText)) {
                holder.subtitle.setText(subtitleText);
                holder.subtitle.setVisibility(View.VISIBLE);
            } else {
                holder.subtitle.setVisibility(View.GONE);
            }
            
            // holder.thumbnail shows the category icon's image and holder.categoryIcon shows the
            // venue's own icon. Each is 50dp square and is hidden when its icon is null.
            if (item.getCategoryIcon() != null) {
                ImageLoader.loadUrl(holder.thumbnail, item.getCategoryIcon().getImage(), CityApp.dpToPx(50.0F), CityApp.dpToPx(50.0F));
                holder.thumbnail.setVisibility(View.VISIBLE);
            } else {
                holder.thumbnail.setVisibility(View.GONE);
            }

            if (item.getIcon() != null) {
                ImageLoader.loadUrl(holder.categoryIcon, item.getIcon().getImage(), CityApp.dpToPx(50.0F), CityApp.dpToPx(50.0F));
                holder.categoryIcon.setVisibility(View.VISIBLE);
            } else {
                holder.categoryIcon.setVisibility(View.GONE);
            }            
        }

        return convertView;
    }
}
