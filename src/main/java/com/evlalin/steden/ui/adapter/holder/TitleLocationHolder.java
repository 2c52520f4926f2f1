/*
 * Public title and location text views, assigned in VacatureItemAdapter.createView.
 */
package com.evlalin.steden.ui.adapter.holder;

import android.widget.TextView;

/**
 * Views of a vacancy row: the title and the "city | criteria" line.
 */
public class TitleLocationHolder {
    public TextView title;
    public TextView location;
}
