/*
 * Adapts AdGroup items for the ItemAdapter base. createView inflates the ad group row and pairs it
 * with an AdGroupViewHolder, and bindItem hands each AdGroup to that holder, which builds its
 * button grid.
 */
package com.evlalin.steden.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlalin.steden.data.AdGroup;
import com.evlalin.zaandam.android.R;

public class AdGroupDelegate extends ItemAdapter<AdGroup, AdGroupViewHolder> {

    private OnAppViewClickListener listener;

    public AdGroupDelegate(OnAppViewClickListener listener) {
        super(AdGroup.class);
        this.listener = listener;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // Every holder gets the listener passed to the constructor, so taps on its buttons reach
        // that listener.
        AdGroupViewHolder viewHolder = new AdGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_adgroup, parent, false), listener);
        viewHolder.itemView.setTag(viewHolder);
        return viewHolder.itemView;
    }

    @Override
    public void bindItem(AdGroup item, AdGroupViewHolder viewHolder) {
        viewHolder.bind(viewHolder.itemView.getContext(), item);
    }
}
