/*
 * Lists the items of a map cluster in an ArrayAdapter, one row per item, built from the given
 * layout. The items are copied into a new ArrayList, so later changes to the caller's collection
 * do not show here. Rows appear in that collection's iteration order.
 */
package com.evlalin.steden.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.zaandam.android.R;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Rows of the map's chooser dialog: icon and title of each marker of a cluster.
 */
public class ClusterListAdapter extends ArrayAdapter<MapClusterItem> {

    private final int layoutRes;

    public ClusterListAdapter(MapViewFragment fragment, Collection<MapClusterItem> items, Context context, int layoutRes) {
        super(context, layoutRes, new ArrayList<>(items));
        this.layoutRes = layoutRes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. The title and the icon's visibility are reset on
        // every bind, so nothing from the previous item remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        }
        // The layout must contain a TextView with id title and a SimpleDraweeView with id icon, or
        // the casts and calls below fail.
        MapClusterItem item = getItem(position);

        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());

        SimpleDraweeView icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);
        // The icon shows only when the item has an icon whose image string has text, and it is
        // then requested at 40dp square. Otherwise the icon view is hidden.
        if (item.getIcon() != null && StringUtils.hasText(item.getIcon().getImage())) {
            icon.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(icon, item.getIcon().getImage(), CityApp.dpToPx(40), CityApp.dpToPx(40));
        } else {
            icon.setVisibility(View.GONE);
        }
        return convertView;
    }
}
