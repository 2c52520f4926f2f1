/*
 * Refresh layout used as a plain progress indicator: the constructor disables the pull gesture,
 * and callers show or hide the spinner through setRefreshingSafe.
 */
package com.evlalin.steden.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * A SwipeRefreshLayout used only as a loading spinner that the code turns on and off: pulling
 * does not start a refresh.
 */
public class ManualSwipeRefreshLayout extends SwipeRefreshLayout {

    public ManualSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public ManualSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the layout disabled, the pull gesture is off, so a refresh only starts when code
        // asks for one.
        setEnabled(false);
    }

    /**
     * Posted, so it also works when called before the layout has been measured.
     */
    public void setRefreshingSafe(final boolean refreshing) {
        // The change runs later through the view's message queue, so two quick calls still apply
        // in the order they were made.
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(refreshing);
            }
        });
    }
}
