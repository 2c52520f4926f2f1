/*
 * Tracks the items of one four-column row. getRemainingSpan subtracts each span from 4 and can go
 * negative; isFullRow is true only when every span is 1, including when empty.
 */
package com.evlalin.steden.ui.fragment;

import java.util.LinkedList;
import java.util.List;

public class SpanLayout
{

    List<SpanItem> items = new LinkedList<SpanItem>();

    public boolean hasItems()
    {
        return items.size() > 0;
    }

    public int getRemainingSpan()
    {
        int remaining = 4;
        for (SpanItem item : items)
        {
            remaining -= item.span;
        }
        return remaining;
    }

    public boolean isFullRow()
    {
        for (SpanItem item : items)
        {
            if (item.span != 1)
            {
                return false;
            }
        }
        return true;
    }

}
