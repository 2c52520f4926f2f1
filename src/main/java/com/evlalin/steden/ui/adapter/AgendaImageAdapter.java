/*
 * Gives AgendaAdapter an ImageDelegate as its row adapter, so agenda items are drawn in the news
 * row layout while the ad groups and footer stay with the base adapters. ImageDelegate inflates
 * each row once and keeps its views in a NewsHolder on the row's tag; bindItem then refills those
 * views for each item.
 */
package com.evlalin.steden.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.AgendaItem;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.ImageRelation;
import com.evlalin.steden.ui.adapter.holder.NewsHolder;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.zaandam.android.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Agenda list of the IMAGE subtype: each item shows its first image beside its title, start date
 * and location.
 */
public class AgendaImageAdapter extends AgendaAdapter {

    public AgendaImageAdapter(Context context, AppView appView, List items, OnAppViewClickListener listener) {
        super(context, appView, items, listener, new ImageDelegate());
    }

    /**
     * Agenda item in the news row layout: image, title, and "start day month | location".
     */
    static class ImageDelegate extends ItemAdapter<AgendaItem, NewsHolder> {

        ImageDelegate() {
            super(AgendaItem.class);
        }

        @Override
        public View createView(Context context, ViewGroup parent) {
            // Inflating with attachToRoot false applies the parent's layout params without adding
            // the row to the parent. Unlike in NewsItemAdapter, dateLayout is not looked up, so it
            // stays null in this holder.
            View row = LayoutInflater.from(context).inflate(R.layout.list_item_news, parent, false);
            NewsHolder holder = new NewsHolder();
            holder.title = (TextView) row.findViewById(R.id.txtTitle);
            holder.subtitle = (TextView) row.findViewById(R.id.txtSubtitle);
            holder.thumbnail = (SimpleDraweeView) row.findViewById(R.id.imgThumbnail);
            row.setTag(holder);
            return row;
        }

        @Override
        public void bindItem(AgendaItem item, NewsHolder holder) {
            holder.title.setText(item.getTitle() != null ? item.getTitle() : "");
            // The start date is formatted as the day and full month name in the device's default
            // locale, so 5 March shows as "5 March". A location is added after " | ". With no date
            // but a location, the subtitle starts with " | ".
            String date = item.getStartDate() != null ? new SimpleDateFormat("d MMMM").format(item.getStartDate()) : "";
            holder.subtitle.setText(StringUtils.isNotEmpty(item.getLocation()) ? date + " | " + item.getLocation() : date);

            // The placeholder stays when the item has no image.
            holder.thumbnail.setImageResource(R.drawable.ci_icon);
            // Only the first relation counts. A missing list, an empty list or a first relation
            // without an image keeps the placeholder. The image is requested at 100dp square.
            List<ImageRelation> images = item.getImageRelations();
            if (images != null && !images.isEmpty() && images.get(0).getImage() != null) {
                ImageLoader.loadUrl(holder.thumbnail, images.get(0).getImage().getImage(), CityApp.dpToPx(100), CityApp.dpToPx(100));
            }
        }
    }
}
