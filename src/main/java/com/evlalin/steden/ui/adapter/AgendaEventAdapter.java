/*
 * Builds the agenda list with AgendaImageAdapter's ImageDelegate rows in place of the default
 * AgendaDelegate, while the listener still goes to the ad groups.
 */
package com.evlalin.steden.ui.adapter;

import android.content.Context;

import com.evlalin.steden.data.AppView;

import java.util.List;

/**
 * Agenda list of the EVENTS subtype, shown in a grid: one image cell per event.
 */
public class AgendaEventAdapter extends AgendaAdapter {

    public AgendaEventAdapter(Context context, AppView appView, List items, OnAppViewClickListener listener) {
        super(context, appView, items, listener, new AgendaImageAdapter.ImageDelegate());
    }
}
