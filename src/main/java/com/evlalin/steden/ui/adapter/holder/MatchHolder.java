/*
 * Holds the home and away team texts plus the date and time texts. All fields are public and
 * assigned by the inflating code.
 */
package com.evlalin.steden.ui.adapter.holder;

import android.widget.TextView;

/**
 * Views of the compact match row (list_item_match).
 */
public class MatchHolder {
    public TextView homeTeam;
    public TextView awayTeam;
    public TextView date;
    public TextView time;
}
