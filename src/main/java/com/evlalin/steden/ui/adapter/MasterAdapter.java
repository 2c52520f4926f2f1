/*
 * Shows a mixed list of objects, with an optional footer row after them, by handing each row to
 * ItemAdapter instances whose accepts method takes the item. View type 0 covers the footer and any
 * item no adapter accepts. The adapter at index i owns type i+1, which is why getViewTypeCount
 * adds one to the adapter count.
 */
package com.evlalin.steden.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evlalin.steden.data.AppView;
import com.evlalin.zaandam.android.R;

import java.util.List;

public class MasterAdapter extends ArrayAdapter<Object> {

	private List<Object> items;
	/**
	 * Defaults to an empty array so a null varargs argument leaves every row at type 0.
	 */
	private ItemAdapter[] itemTypes = new ItemAdapter[0];
	private AppView appView;
	private boolean showFooter;

	public MasterAdapter(Context context, AppView appView, List<Object> items, ItemAdapter... adapters) {
		super(context, android.R.layout.simple_list_item_1);
		this.items = items;
		this.appView = appView;
		if(adapters != null) {
			this.itemTypes = adapters;
		}
	}

	public List<Object> getItems() {
		return this.items;
	}

	public void setItems(List<Object> items) {
		this.items = items;
	}

	public void setShowFooter(boolean showFooter) {
		this.showFooter = showFooter;
	}

	@Override
	public int getCount() {
		int itemSize = items.size();
		// With the footer on, 5 items give 6 rows, and row 5 is the footer.
		return showFooter ? itemSize+1 : itemSize;
	}

	@Override
	public Object getItem(int position) {
		// The footer is the last row and has no item.
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public int getViewTypeCount() {
		return this.itemTypes.length+1;
	}

	@Override
	public int getItemViewType(int position) {
		// The footer is checked before the adapters because getItem returns null for that row.
		if(showFooter && position == getCount()-1) {
			return 0;
		}

		for (int itemType = 0; itemType < itemTypes.length; itemType++) {
			if (itemTypes[itemType].accepts(getItem(position))) {
				return itemType+1;
			}
		}

		// no item adapter accepts this item
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The footer layout is inflated only for type 0 with nothing to recycle.
		if(getItemViewType(position) == 0 && convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.footer_news, parent, false);
		}

		final Object item = getItem(position);

		// An item that is itself a View is returned unchanged, ignoring convertView and the
		// adapters.
		if(item instanceof View) {
			return (View) item;
		}

		View view = convertView;

		// Every accepting adapter binds, not only the first. The first accepting adapter creates
		// the view when none was recycled, and each one binds to that view's tag as its holder.
		for (ItemAdapter adapter : itemTypes) {
			if (adapter.accepts(getItem(position))) {
				if (view == null) {
					view = adapter.createView(getContext(), parent);
				}

				adapter.bindItem(item, view.getTag());
			}
		}

		return view;
	}
}
