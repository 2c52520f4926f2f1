/*
 * RecyclerView holder for a FrontButtonView: the constructor casts the item view to
 * FrontButtonView, so it must be one, and keeps the owning HomeFragment.
 */
package com.evlalin.steden.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evlalin.steden.ui.widget.FrontButtonView;

public class FrontButtonHolder extends RecyclerView.ViewHolder {
    final HomeFragment fragment;

    private FrontButtonView frontButton;

    public FrontButtonHolder(HomeFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
        this.frontButton = (FrontButtonView) view;
    }

    public FrontButtonView getFrontButton() { return this.frontButton; }
}
