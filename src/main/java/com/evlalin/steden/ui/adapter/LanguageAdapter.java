/*
 * Feeds a list of LanguageAppData entries to a list view, one row per entry. Each row shows the
 * display name of the entry's locale, plus an arrow on the row whose identifier matches the chosen
 * city identifier. The adapter keeps its own list instead of handing items to the ArrayAdapter
 * base, so getCount, getItem and getView all read that field, and setLanguages replaces it
 * outright.
 */
package com.evlalin.steden.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.LanguageAppData;
import com.evlalin.steden.util.AppPrefs;
import com.evlalin.steden.util.LocaleUtils;
import com.evlalin.zaandam.android.R;

import java.util.List;
import java.util.Locale;

public class LanguageAdapter extends ArrayAdapter {

	private List<LanguageAppData> languages;

	public LanguageAdapter(Context context, List<LanguageAppData> languages) {
		super(context, 0);
		this.languages = languages;
	}

	/**
	 * Gives null instead of throwing for any position outside the list, so getItem(-1) or
	 * getItem(getCount()) returns null.
	 */
	public LanguageAppData getLanguageAt(int position) {

		if(position >= 0 && position < languages.size()) {
			return languages.get(position);
		}
		
		return null;
	}

	public void setLanguages(List<LanguageAppData> languages) {
		this.languages = languages;
	}

	@Override
	public int getCount() {
		return languages.size();
	}

	@Override
	public Object getItem(int position) {
		return getLanguageAt(position);
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(getContext());

		int type = getItemViewType(position);

		if (type == 0) {
			LanguageAppData language = getLanguageAt(position);

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_language, parent, false);
			}

			// The identifier stored in preferences wins; the app's own city identifier is used
			// only when none has been stored.
			String identifier = AppPrefs.getChosenCityIdentifier(convertView.getContext());
			if (identifier == null) {
				identifier = CityApp.getInstance().getCityIdentifier();
			}

			TextView text = (TextView) convertView.findViewById(R.id.language);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.arrow);
			// Visibility is set on every bind because a recycled row may still show the arrow from
			// the entry it held before.
			imageView.setVisibility(language.getIdentifier().equals(identifier) ? View.VISIBLE : View.INVISIBLE);
			Locale locale = LocaleUtils.parseLocale(language.getLanguage());
			// An unparsable language string clears the label so a recycled row does not keep its
			// old text.
			if(locale != null) {
				text.setText(locale.getDisplayLanguage());
			} else {
				text.setText("");
			}
		}

		return convertView;
	}
}
