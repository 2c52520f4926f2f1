/*
 * Callback for a tapped list row, given its view and CityListItem.
 */
package com.evlalin.steden.ui.adapter;

import android.view.View;

public interface OnItemActionListener {

    void onItemClicked(View v, CityListItem item);

}
