/*
 * Shared by NewsItemAdapter and AgendaImageAdapter. Only NewsItemAdapter sets dateLayout, so in
 * agenda image rows it stays null.
 */
package com.evlalin.steden.ui.adapter.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Views of a news row (list_item_news).
 */
public class NewsHolder {
    public LinearLayout     dateLayout;
    public TextView         title;
    public TextView         subtitle;
    public SimpleDraweeView thumbnail;
}
