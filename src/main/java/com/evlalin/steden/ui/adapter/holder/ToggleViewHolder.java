/*
 * Holds the views of a row with a switch, and the list position that row shows.
 */
package com.evlalin.steden.ui.adapter.holder;

import android.widget.Switch;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class ToggleViewHolder {
    public SimpleDraweeView icon;
    public SimpleDraweeView image;
    public TextView         title;
    public Switch           toggle;

    /**
     * Starts at -1, which is no valid list index, until something assigns a position.
     */
    public int position      = -1;
}
