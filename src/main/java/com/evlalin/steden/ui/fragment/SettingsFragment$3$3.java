package com.evlalin.steden.ui.fragment;

import android.view.View;

import java.util.List;

class SettingsFragment$3$3 implements Runnable {
final SettingsFragment$3 parent;

final List sortedViews;
    
SettingsFragment$3$3(SettingsFragment$3 settingsFragment$3, List list) {
    parent = settingsFragment$3;
    sortedViews = list;
}
    
    @Override
    public void run() {
    	// Runs on the main thread because it changes the adapter and the progress bar. The
    	// progress bar is null when the screen was left, and unbound, before this ran.
    	parent.fragment.adapter.addAll(sortedViews);
    	if (parent.fragment.progressBar != null) {
    		parent.fragment.progressBar.setVisibility(View.GONE);
    	}
    }
}
