/*
 * Holds a title, a subtitle and an icon image view for one button row.
 */
package com.evlalin.steden.ui.adapter.holder;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class HomeButtonViewHolder {
    public TextView         title;
    public TextView         subtitle;
    public SimpleDraweeView icon;
}
