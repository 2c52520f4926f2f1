/*
 * Turns AppView items into rows of the home-button layout. createView inflates one row and caches
 * its title, subtitle and icon views in a HomeButtonViewHolder, which it stores as the row's tag.
 * bindItem then writes an item's name and icon into such a holder, so a reused row is refilled
 * without looking up its views again.
 */
package com.evlalin.steden.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.ui.adapter.holder.HomeButtonViewHolder;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.zaandam.android.R;

public class AppViewAdapter extends ItemAdapter<AppView, HomeButtonViewHolder> {
    public AppViewAdapter() {
        super(AppView.class);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Passing the parent with attachToRoot false gives the row the parent's layout params but
        // leaves adding the row to whatever list owns it.
        View convertView = inflater.inflate(R.layout.list_item_home_button, parent, false);

        // Create views holder
        HomeButtonViewHolder holder = new HomeButtonViewHolder();
        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
        holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);

        // The holder travels with the row in its tag, keeping the looked-up views paired with that
        // row for later binds.
        convertView.setTag(holder);

        return convertView;
    }

    @Override
    public void bindItem(AppView appView, HomeButtonViewHolder holder) {
        // A null name becomes an empty title rather than being passed to setText.
        holder.title.setText(appView.getName() != null ? appView.getName() : "");
        // The icon is cleared before anything is loaded, so a reused row whose new item has no
        // icon shows none instead of the previous item's image.
        ImageLoader.clearImage(holder.icon);

        if (StringUtils.isNotEmpty(appView.getIcon())) {
            // The icon is requested at 50dp square, converted to pixels for the current screen
            // density.
            ImageLoader.loadUrl(holder.icon, appView.getIcon(), CityApp.dpToPx(50), CityApp.dpToPx(50));
        }
    }
}
