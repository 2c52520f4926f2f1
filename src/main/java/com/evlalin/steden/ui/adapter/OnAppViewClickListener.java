/*
 * Receives the AppView behind a tapped ad group button.
 */
package com.evlalin.steden.ui.adapter;

import com.evlalin.steden.data.AppView;

public interface OnAppViewClickListener {
    public void onAppViewClicked(AppView appView);
}
