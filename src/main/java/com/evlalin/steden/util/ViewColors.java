/*
 * Hands out integer ids from a shared counter and builds tab colorizers that use a view's title
 * color.
 */
package com.evlalin.steden.util;

import android.graphics.Color;

import com.evlalin.steden.data.AppView;
import com.evlalin.steden.ui.widget.SlidingTabLayout;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewColors
{

    /**
     * Starts at 1, so the first id handed out is 1.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    public ViewColors()
    {
    }

    // Returns the current id and advances the counter, wrapping back to 1 after 0xffffff.
    public static int nextId()
    {
        int current;
        int next;
        // compareAndSet retries when another thread moved the counter between get and set, so
        // concurrent callers never receive the same value from one cycle.
        do
        {
            current = idCounter.get();
            next = current + 1;
            // Example: when the counter holds 0xffffff, that value is returned and the counter
            // resets to 1. Ids therefore stay in 1..0xffffff.
            if(next > 0xffffff)
                next = 1;
        } while(!idCounter.compareAndSet(current, next));
        return current;
    }

    public static SlidingTabLayout.TabColorizer createTabColorizer(AppView appview)
    {
        // The color is parsed once, as #RRGGBB, #AARRGGBB or a color name. An unparsable value
        // throws IllegalArgumentException.
        final int color = Color.parseColor(appview.getTitleColor());
        return new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int i)
            {
                // The indicator and the text use the same color at every tab position.
                return color;
            }

            @Override
            public int getTextColor(int i)
            {
                return color;
            }
        };
    }
}
