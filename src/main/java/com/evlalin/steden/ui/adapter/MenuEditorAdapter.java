/*
 * Lists AppView menu entries, each with a switch that mirrors the entry's push-enabled flag, and
 * tints the row's title and icons by that state. When the user flips a switch, the new flag is
 * written to the entry, the entry is updated and the push configuration is requested through
 * ContentApi, with this adapter as the callback. The optional external listener hears every switch
 * change. The binding flag lets onCheckedChanged tell a change made while getView fills a row from
 * one made by the user.
 */
package com.evlalin.steden.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.ApiResponse;
import com.evlalin.steden.api.ContentApi;
import com.evlalin.steden.api.ResponseCallback;
import com.evlalin.steden.api.dto.Result;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.ui.adapter.holder.ToggleViewHolder;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.zaandam.android.R;

import java.util.List;

public class MenuEditorAdapter extends ArrayAdapter<AppView> implements CompoundButton.OnCheckedChangeListener, ResponseCallback<Result> {

	/**
	 * Set through setCheckedChangeListener and told of every switch change, including changes made
	 * while binding.
	 */
	private CompoundButton.OnCheckedChangeListener externalListener;

	// NOTIFYDATASETCHANGED CAUSES ONCHECK TO FIRE- NEED BINDING BOOLEAN
	private boolean binding = false;

	public MenuEditorAdapter(Context context, List<AppView> menuItems) {
		super(context, 0, menuItems);
	}

	/**
	 * Finds the holder through the switch's parent tag, so the switch must be a direct child of
	 * the row view that carries the ToggleViewHolder.
	 */
	private void updateColors(CompoundButton compoundButton, boolean isChecked) {
		int checked = getContext().getResources().getColor(R.color.menu_editor_checked);
		int unchecked = getContext().getResources().getColor(R.color.menu_editor_unchecked);

		int color = isChecked ? checked : unchecked;

		View row = (View)compoundButton.getParent();
		ToggleViewHolder holder = (ToggleViewHolder)row.getTag();
		holder.title.setTextColor(color);
		holder.image.setColorFilter(color);
		holder.icon.setColorFilter(color);
	}

	public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		this.externalListener = listener;
	}

	/**
	 * The push configuration request uses this adapter as its callback, and its result is ignored.
	 */
	@Override
	public void onResult(ApiResponse<Result> response, long requestId) {
		// NOP
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Raised before setChecked, so the listener fired by setting a recycled switch only
		// recolours the row and saves or sends nothing.
		binding = true;

		if(convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_menu_editor, parent, false);
			ToggleViewHolder holder = new ToggleViewHolder();
			convertView.setTag(holder);
			holder.image = (SimpleDraweeView)convertView.findViewById(R.id.icon);
			holder.icon= (SimpleDraweeView)convertView.findViewById(R.id.handler);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.toggle = (Switch)convertView.findViewById(R.id.enabled_switch);
			// The listener is attached once at inflation. The holder's position, rewritten on each
			// bind, tells it which entry the switch belongs to.
			holder.toggle.setOnCheckedChangeListener(this);
		}

		ToggleViewHolder holder = (ToggleViewHolder)convertView.getTag();
		AppView view = getItem(position);
		// Must be set before setChecked so that a change handled afterwards reads the right entry.
		holder.position = position;
		holder.toggle.setChecked(view.getPushEnabled());
		updateColors(holder.toggle, view.getPushEnabled());
		holder.title.setText(view.getName());

		ImageLoader.loadUrl(holder.image, view.getIcon(), CityApp.dpToPx(50.0F), CityApp.dpToPx(50.0F));

		binding = false;

		return convertView;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		ToggleViewHolder holder = (ToggleViewHolder)((View)compoundButton.getParent()).getTag();

		updateColors(compoundButton, isChecked);

		// Only user-made changes reach this block; binding-time changes have only recoloured the
		// row.
		if(binding == false) {
			AppView view = getItem(holder.position);
			view.setPushEnabled(isChecked);
			view.update();
			ContentApi.getPushConfig(this, CityApp.getSettings(true));
		}

		// The external listener is called after the recolour and after any save.
		if(externalListener != null) {
			externalListener.onCheckedChanged(compoundButton, isChecked);
		}

	}
}
