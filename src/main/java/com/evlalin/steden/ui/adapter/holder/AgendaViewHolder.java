/*
 * Holds the start and end date texts, title, location and promotion text of an agenda row, plus
 * the three layouts that group them. Fields are public and stay null until the inflating code
 * assigns them.
 */
package com.evlalin.steden.ui.adapter.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one agenda row (list_item_agenda), filled by AgendaDelegate.
 */
public class AgendaViewHolder {
    public TextView     startDay;
    public TextView     month;
    public TextView     throughLabel;
    public TextView     endDay;
    public TextView     endMonth;
    public TextView     title;
    public TextView     location;
    public TextView     promotionText;
    public LinearLayout dateLayout;
    public LinearLayout titleLayout;
    public LinearLayout promotionLayout;
}
