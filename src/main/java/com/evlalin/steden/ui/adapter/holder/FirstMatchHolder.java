/*
 * Holds the date, time and title texts and the two team logo images of the large match row. Fields
 * stay null until assigned.
 */
package com.evlalin.steden.ui.adapter.holder;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Views of the large match row (listitem_first_match).
 */
public class FirstMatchHolder {
    public TextView         date;
    public TextView         time;
    public TextView         title;
    public SimpleDraweeView homeLogo;
    public SimpleDraweeView awayLogo;
}
