/*
 * Pairs a row adapter for agenda items with an AdGroupDelegate that receives the click listener.
 * Subclasses replace only the row adapter and keep the ad groups and footer.
 */
package com.evlalin.steden.ui.adapter;

import android.content.Context;

import com.evlalin.steden.data.AppView;

import java.util.List;

/**
 * Agenda list: agenda rows and ad groups through MasterAdapter, with a loading footer while more
 * pages exist.
 */
public class AgendaAdapter extends MasterAdapter {

    /**
     * By default the rows come from an AgendaDelegate built on the same AppView.
     */
    public AgendaAdapter(Context context, AppView appView, List items, OnAppViewClickListener listener) {
        this(context, appView, items, listener, new AgendaDelegate(appView));
    }

    /**
     * Subclasses pass their own row adapter for the agenda items.
     */
    protected AgendaAdapter(Context context, AppView appView, List items, OnAppViewClickListener listener, ItemAdapter rows) {
        super(context, appView, items, rows, new AdGroupDelegate(listener));
    }

    /**
     * Call this after each page loads; passing false hides the loading footer.
     */
    public void setHasMorePages(boolean hasMorePages) {
        setShowFooter(hasMorePages);
    }
}
