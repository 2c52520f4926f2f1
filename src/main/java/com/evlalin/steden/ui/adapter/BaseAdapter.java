/*
 * Serves list rows from a list passed to the constructor and can add one footer row after them.
 * getCount, getItemViewType and getView decide whether a position is the footer; every other
 * position goes to the subclass's getContentViewType and getContentView. The footer uses view type
 * 1, so getViewTypeCount adds one to the count that subclasses report through
 * getBaseViewTypeCount.
 */
package com.evlalin.steden.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evlalin.zaandam.android.R;

import java.util.List;

public abstract class BaseAdapter<T> extends ArrayAdapter<T> {

    private List<T> items;
    private boolean showFooter;

    public abstract int getBaseViewTypeCount();

    public abstract int getContentViewType(final int position);

    public abstract View getContentView(final int position, final View convertView, final ViewGroup parent);

    protected BaseAdapter(Context context, List<T> items) {
        super(context, 0, items);
        this.items = items;
    }

    protected View getFooterView(View v, ViewGroup parent) {
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.footer_news, parent, false);
        }
        return v;
    }

    @Override
    public final int getCount() {
        // With the footer shown, five items give a count of six, and position five is the footer.
        return showFooter ? items.size() + 1 : items.size();
    }

    @Override
    public final T getItem(int position) {
        // Returns null for the footer position or any index outside the list instead of throwing.
        return (position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while showFooter is set. Content
        // types come from the subclass, and getView draws a content row of type 1 as the footer.
        return (position == getCount() - 1 && showFooter) ? 1 : getContentViewType(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final int itemViewType = getItemViewType(position);

        final View view;

        if (itemViewType == 1) {
            view = getFooterView(convertView, parent);
        } else {
            view = getContentView(position, convertView, parent);
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 1 + getBaseViewTypeCount();
    }
}
