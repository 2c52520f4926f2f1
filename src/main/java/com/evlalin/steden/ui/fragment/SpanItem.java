/*
 * Plain holder pairing an AppView with the number of columns it spans.
 */
package com.evlalin.steden.ui.fragment;

import com.evlalin.steden.data.AppView;

public class SpanItem
{
    public int span;
    public AppView appView;

    public SpanItem(int span, AppView appView)
    {
        this.span = span;
        this.appView = appView;
    }
}
