/*
 * Two public text views that stay null until the code inflating the row assigns them.
 */
package com.evlalin.steden.ui.adapter.holder;

import android.widget.TextView;

/**
 * Views of a two-line row with a title and a subtitle.
 */
public class TitleSubtitleHolder {
    public TextView title;
    public TextView subtitle;
}
