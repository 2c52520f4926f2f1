/*
 * Turns Match items into rows showing both team names, the start date, the start time and both
 * club logos. createView inflates the row and caches its five views in a FirstMatchHolder set as
 * the row's tag. bindItem formats the match's start date twice, once for the date line and once
 * for the time line, and loads or clears each logo.
 */
package com.evlalin.steden.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.Match;
import com.evlalin.steden.ui.adapter.holder.FirstMatchHolder;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.zaandam.android.R;

import java.text.SimpleDateFormat;

public class FirstMatchAdapter extends ItemAdapter<Match, FirstMatchHolder> {
    public FirstMatchAdapter() {
        super(Match.class);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is false, so the parent supplies layout params but the owning list adds the
        // row itself.
        View convertView = inflater.inflate(R.layout.listitem_first_match, parent, false);

        FirstMatchHolder holder = new FirstMatchHolder();
        holder.date         = (TextView) convertView.findViewById(R.id.txtMatchDate);
        holder.time         = (TextView) convertView.findViewById(R.id.txtMatchTime);
        holder.title        = (TextView) convertView.findViewById(R.id.txtMatchTitle);
        holder.awayLogo     = (SimpleDraweeView) convertView.findViewById(R.id.imgAwayClub);
        holder.homeLogo     = (SimpleDraweeView) convertView.findViewById(R.id.imgHomeClub);

        // Keeping the holder in the tag ties the five looked-up views to this row for every later
        // bind.
        convertView.setTag(holder);

        return convertView;
    }

    @Override
    public void bindItem(Match match, FirstMatchHolder holder) {
        // The title puts the home team first, for example "Ajax - PSV" for home team Ajax and away
        // team PSV.
        final String title = match.getHomeTeam().getName()+ " - " + match.getAwayTeam().getName();
        // The date pattern gives a two-digit day, the full month name in the device's default
        // locale and a four-digit year.
        final SimpleDateFormat dateFormat   = new SimpleDateFormat("dd MMMM yyyy");
        // The time pattern is 24-hour with two-digit hours and minutes, so a quarter past two in
        // the afternoon reads 14:15.
        final SimpleDateFormat timeFormat   = new SimpleDateFormat("HH:mm");
        final String matchDate              = dateFormat.format(match.getStartDate());
        // bindItem receives no Context, so the commencement label is read through the date view's
        // context and placed before the time, giving "<label>: 14:15".
        final String matchTime              = holder.date.getContext().getString( R.string.commencement ) + ": " + timeFormat.format(match.getStartDate());

        holder.title.setText(title);
        holder.date.setText(matchDate);
        holder.time.setText(matchTime);

        // Each logo is requested at 50dp square, and only when that team has a logo; otherwise it
        // is cleared, so a recycled row drops the previous match's logo.
        if (match.getAwayTeam().getLogo() != null) {
            ImageLoader.loadUrl(holder.awayLogo, match.getAwayTeam().getLogo().getImage(), CityApp.dpToPx(50), CityApp.dpToPx(50));
        } else {
            ImageLoader.clearImage(holder.awayLogo);
        }

        if (match.getHomeTeam().getLogo() != null) {
            ImageLoader.loadUrl(holder.homeLogo, match.getHomeTeam().getLogo().getImage(), CityApp.dpToPx(50), CityApp.dpToPx(50));
        } else {
            ImageLoader.clearImage(holder.homeLogo);
        }
    }
}
