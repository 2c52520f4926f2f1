/*
 * Base for per-type row adapters: a subclass builds a row with createView, fills it through its
 * holder with bindItem, and reports through accepts which items it can show.
 */
package com.evlalin.steden.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class ItemAdapter<T, VH> {
    /**
     * The item type this adapter handles, checked at runtime by accepts.
     */
    private Class<T> itemClass;

    public ItemAdapter(Class<T> itemClass) {
        this.itemClass = itemClass;
    }

    public abstract View createView(Context context, ViewGroup parent);
    public abstract void bindItem(T item, VH holder);

    /**
     * Subclasses count too, and null is never accepted because isInstance returns false for it.
     */
    public boolean accepts(Object o) {
        return itemClass.isInstance(o);
    }
}
