/*
 * Turns HomeButtonItem objects into rows of the same home-button layout that AppViewAdapter uses.
 * createView inflates the row and caches its views in a HomeButtonViewHolder set as the tag.
 * bindItem sets the title and loads the icon either from a local resource or from a URL, depending
 * on the item.
 */
package com.evlalin.steden.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.ui.adapter.holder.HomeButtonViewHolder;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.zaandam.android.R;

public class HomeButtonAdapter extends ItemAdapter<HomeButtonItem, HomeButtonViewHolder> {
    public HomeButtonAdapter() {
        super(HomeButtonItem.class);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is false, so the parent supplies layout params while the owning list adds
        // the row.
        View convertView = inflater.inflate(R.layout.list_item_home_button, parent, false);

        // Create views holder
        HomeButtonViewHolder holder = new HomeButtonViewHolder();
        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
        holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);

        convertView.setTag(holder);

        return convertView;
    }

    @Override
    public void bindItem(HomeButtonItem item, HomeButtonViewHolder holder) {
        holder.title.setText(item.getTitle());
        // Clearing the icon first drops any image left on a reused row before the new one arrives.
        ImageLoader.clearImage(holder.icon);

        // Android never assigns 0 as a resource id, so 0 means the item has no bundled icon. An
        // item with a nonzero id uses that resource even if it also has a URL, and only items with
        // id 0 fall back to the URL.
        if (item.getIconResId() != 0) {
            // Load as resource
            ImageLoader.loadResource(holder.icon, item.getIconResId(), CityApp.dpToPx(50), CityApp.dpToPx(50));
        } else {
            // Load as url
            ImageLoader.loadUrl(holder.icon, item.getIconUrl(), CityApp.dpToPx(50), CityApp.dpToPx(50));
        }
    }
}
