/*
 * Builds and fills news rows for the ItemAdapter base. createView inflates list_item_news and
 * keeps its views in a NewsHolder on the row's tag; bindItem then writes one NewsItem into those
 * views. The subtitle falls back from description to content to an empty string. The thumbnail
 * comes from the first image relation, preferring its thumbnail URL.
 */
package com.evlalin.steden.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.Image;
import com.evlalin.steden.data.ImageRelation;
import com.evlalin.steden.data.NewsItem;
import com.evlalin.steden.ui.adapter.holder.NewsHolder;
import com.evlalin.steden.util.DensityUtil;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.zaandam.android.R;

import java.util.List;

/**
 * Adapter for news rows with an HTML title, a plain subtitle and a thumbnail from the first
 * related image.
 */
public class NewsItemAdapter extends ItemAdapter<NewsItem, NewsHolder> {
    public NewsItemAdapter() {
        super(NewsItem.class);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View convertView = inflater.inflate(R.layout.list_item_news, parent, false);

        // Create holder
        NewsHolder holder = new NewsHolder();
        // All four views are looked up once here, so bindItem can use them without searching the
        // row again.
        holder.dateLayout = (LinearLayout) convertView.findViewById(R.id.llDate);
        holder.title = (TextView) convertView.findViewById(R.id.txtTitle);
        holder.subtitle = (TextView) convertView.findViewById(R.id.txtSubtitle);
        holder.thumbnail = (SimpleDraweeView) convertView.findViewById(R.id.imgThumbnail);

        convertView.setTag(holder);

        return convertView;
    }

    @Override
    public void bindItem(NewsItem item, NewsHolder holder) {
        holder.dateLayout.setVisibility(View.VISIBLE);
        // The title is parsed as HTML so any markup in it renders instead of showing as tags.
        holder.title.setText(Html.fromHtml(item.getTitle()));

        // Try to fetch subtitle
        String subtitle = item.getDescription();

        // Content is used only when the description is null; an empty description is kept as is.
        if (subtitle == null) {
            subtitle = item.getContent();
        }

        // Still no subtitle, we'll just fallback to empty
        if (subtitle == null) {
            subtitle = "";
        }

        // The subtitle is set as plain text, so any markup in the description or content shows as
        // written, unlike the title.
        holder.subtitle.setText(subtitle);

        List<ImageRelation> imageRelations = item.getImageRelations();

        // This is set to GONE whatever the image list holds, so the date block ends up hidden
        // after every bind.
        holder.dateLayout.setVisibility(View.GONE);

        if (imageRelations != null && !imageRelations.isEmpty()) {
            // The app icon is set first so it shows until the remote image arrives.
            holder.thumbnail.setImageResource(R.drawable.ci_icon);

            // Only the first relation is used, and its image must be non-null.
            Image image = imageRelations.get(0).getImage();
            String url = image.getImage();

            // A non-empty thumbnail URL is preferred over the full image; either is requested at
            // 30dp square.
            if (StringUtils.isNotEmpty(image.getThumbnail())) {
                url = image.getThumbnail();
            }

            ImageLoader.loadUrl(holder.thumbnail, url, DensityUtil.dpToPx(CityApp.getAppContext(), 30), DensityUtil.dpToPx(CityApp.getAppContext(), 30));
        } else {
            // Rows without relations show only the app icon, which also replaces any image the
            // view showed before.
            holder.thumbnail.setImageResource(R.drawable.ci_icon);
            holder.dateLayout.setVisibility(View.GONE);
        }
    }
}
