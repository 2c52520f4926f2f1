/*
 * Drives a RecyclerView for choosing a city: one search row with a text box and a country spinner,
 * followed by city entries and section headers. Items are collected in allItems, and applyFilter
 * copies the matching ones into visibleItems, which is what the list shows. refresh runs the
 * filter and notifies the view. The adapter listens to the search box and the spinner itself, so
 * typing or picking a country updates searchText or selectedCountry and refreshes. Tapping a city
 * row reports its CityListItem to the OnItemActionListener.
 */
package com.evlalin.steden.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.util.DensityUtil;
import com.evlalin.steden.util.ImageLoader;

import com.evlalin.steden.util.StringUtils;
import com.evlalin.zaandam.android.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class CityChooseAdapter extends RecyclerView.Adapter  implements TextWatcher, View.OnClickListener, AdapterView.OnItemSelectedListener {
	
	private OnItemActionListener listener;
	
	private static final int ITEM_TYPE_CITY = 1;
	/**
	 * The search row is stored in the item lists as the Integer 3 itself, so this constant is both
	 * its view type and its marker value.
	 */
	private static final int ITEM_TYPE_SEARCH = 3;

	/**
	 * Set when the search row binds, so afterTextChanged can read whether the box has focus.
	 */
	EditText searchInput;
	/**
	 * Kept across refreshes so the rebound search row can request focus again.
	 */
	boolean searchFocused = false;
	String searchText = "";
	LocaleTag selectedCountry = null;
	
	private List<LocaleTag> countries = new LinkedList<>();
	private List<Object> allItems = new LinkedList<>();
	private List<Object> visibleItems = new LinkedList<>();
	private Context context;

	public CityChooseAdapter(Context context) {
		this.context = context;
	}

	String[] getCountryNames(Context context) {
		// Index 0 is the "all countries" entry, so country i sits at index i + 1; two countries
		// give three names.
		String[] countryNames = new String[countries.size()+1];
		countryNames[0] = context.getString(R.string.countries_all);

		for (int i=0; i<countries.size(); i++)
			countryNames[i+1] = countries.get(i).getLocale().getDisplayCountry();
		
		return countryNames;
	}

	@Override
	public int getItemCount() {
		return visibleItems.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		// Any item that is neither the search marker nor a city still gets the city type and
		// layout.
		Object item = visibleItems.get(position);
		if(item instanceof Integer && 
				((Integer)item == ITEM_TYPE_SEARCH)) {
			return ITEM_TYPE_SEARCH;
		} else if(item instanceof CityListItem) {
			return ITEM_TYPE_CITY;
		} else {
			return ITEM_TYPE_CITY;
		}
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((CityChooseAdapterViewHolder)holder, position);
	}

	public void bindViewHolder(CityChooseAdapterViewHolder h, int position) {
		Object item = visibleItems.get(position);
		if(item instanceof Integer && 
				((Integer)item == ITEM_TYPE_SEARCH)) {
			h.setupSearchAndSpinner();
			// A null tag makes onClick ignore taps on the search row.
			h.getItemView().setTag(null);
		} else if(item instanceof CityListItem) {			
			CityListItem cityItem = (CityListItem)item;
			// The tag carries the item to onClick, which is the one click listener shared by every
			// row.
			h.getItemView().setTag(cityItem);
			h.bindCity(cityItem);
		}		
	}

	public void setListener(OnItemActionListener listener) {
		this.listener = listener;
	}
	
	public void setCountries(List<LocaleTag> countries) {
		// The list is kept by reference and read whenever the search row binds and whenever the
		// spinner reports a selection.
		this.countries = countries;
	}
	
	public boolean addItem(Object o) {
		// Only allItems changes; nothing becomes visible until refresh runs applyFilter.
		return allItems.add(o);
	}

	@Override
	public void afterTextChanged(Editable details) {
		// Only a real change refreshes; an event carrying the same text as before does nothing.
		if(!searchText.equals(details.toString())) {
			searchText = details.toString();
			// Captured before refresh, because notifyDataSetChanged rebinds the search row and
			// setupSearchAndSpinner uses this flag to request focus again.
			searchFocused = searchInput.isFocused();
			refresh();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) { }
	public CityChooseAdapterViewHolder createHolder(ViewGroup parent,
			int viewType) {
		
		if (viewType == ITEM_TYPE_SEARCH) {
	        View itemView = LayoutInflater.from(parent.getContext())
	                .inflate(R.layout.listitem_country_search, parent, false);
	        // Every row shares this adapter as its click listener; onClick tells rows apart by the
	        // tag set in bindViewHolder.
	        itemView.setOnClickListener(this);
	                
	        return new CityChooseAdapterViewHolder(this, itemView);
	    } else {
	        View itemView = LayoutInflater.from(parent.getContext())
	                .inflate(R.layout.list_item_city_choose, parent, false);
	        itemView.setOnClickListener(this);
	                
	        return new CityChooseAdapterViewHolder(this, itemView);
	    }
    }
	
	public void applyFilter() {
		String country = null;
		// The chosen locale's country code, compared below with each city's country ignoring case.
		if(selectedCountry != null) country = selectedCountry.getLocale().getCountry();
		
		visibleItems.clear();
		
		// 0 = no filter, 1 = filter on search text and/or country
		boolean hasSearchText = StringUtils.isNotEmpty(searchText);
		int filterLevel = (hasSearchText || country != null) ? 1 : 0;
		
		int pos = 0;
		String query = null;
		if(searchText != null) {
			// The query is built even when empty, but it is only used while hasSearchText is true.
			query = StringUtils.normalize(searchText).toLowerCase();
		}
		
		// copy items in allItems to visibleItems with filters.
		int searchItemPos = -1;
		for(Object item : allItems) {
			// remember where the search item is
			if(item instanceof Integer && 
					((Integer)item == ITEM_TYPE_SEARCH)) {
				// pos counts only the items copied so far, so this is the search row's index in
				// visibleItems, not in allItems.
				searchItemPos = pos;
			}
			
			if(item instanceof CityListItem) {
				CityListItem city = (CityListItem)item;
				// With no filter active every item is copied. While filtering, a city must contain
				// the lower-cased normalized query in its name and must match the country code.
				// For example, the query "ams" keeps "Amsterdam" but drops "Rotterdam".
				if(city.getCity() != null && filterLevel != 0) {
					String cityName = StringUtils.normalize(city.getCity().getName());
					
					// skip cities whose name does not contain the search text
					if(hasSearchText && !cityName.toLowerCase().contains(query)) {
						continue;
					}
				
					// skip cities outside the selected country
					if(country != null) {
						if(!city.getCity().getCountry().equalsIgnoreCase(country)) {
							continue;
						}								
					}
				} else if(city.getHeader() != null && filterLevel != 0) {
					continue;
				}
			}

			visibleItems.add(item);
			pos++;
		}
		
		// Only while filtering is the search row taken out, the rest sorted by city name, and the
		// search row put back first; unfiltered lists keep the order of allItems.
		if(searchItemPos != -1 && filterLevel != 0) {
			// move searchItemPos to top
			Object searchItem = visibleItems.remove(searchItemPos);
			// sort the rest alphabetically by name
			Collections.sort(visibleItems, new CityNameComparator());
			
			visibleItems.add(0, searchItem);

			// A size of 1 means only the search row survived, so a no-results item is appended.
			// Its type is not 1, so bindCity hides the city content for it.
			if(visibleItems.size() == 1) {
				CityListItem notFoundItem = new CityListItem(4,null,0,context.getString(R.string.cities_search_no_results),false);
				visibleItems.add(notFoundItem);
			}
		}
	}
	
	public void refresh() {
		applyFilter();
		// notifyDataSetChanged rebinds every row, including the search row, whose text, focus and
		// spinner state setupSearchAndSpinner restores.
		notifyDataSetChanged();
	}

	public void clearItems() {
		// visibleItems keeps showing the old items until the next refresh.
		allItems.clear();
	}

	@Override
	public void onClick(View view) {	
		// Only rows tagged with a CityListItem report clicks, and a null listener drops the click.
		if(view.getTag() instanceof CityListItem) {	
			CityListItem country = (CityListItem)view.getTag();
			if(listener != null) listener.onItemClicked(view, country);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Spinner index 0 is "all countries", and indexes 1 through the country count map to
		// countries.get(position - 1). With countries [A, B], index 2 selects B.
		if(position >= 1 && position <= countries.size()) {
			LocaleTag country = countries.get(position-1);
			// The comparison is by reference, so reselecting the same LocaleTag object does not
			// refresh again.
			if(country != selectedCountry) {
				selectedCountry = country;
				refresh();
			}
		} else {
			// Index 0 or an out-of-range index clears the country filter, refreshing only if a
			// country was set.
			if(selectedCountry != null) {
				selectedCountry = null;
				refresh();
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}


	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}

	/**
	 * Orders city items by city name. Pairs that involve non-city items, a missing city or a null
	 * name compare as equal, and Collections.sort is stable, so those keep their relative order.
	 */
	static class CityNameComparator implements Comparator<Object> {
		@Override
		public int compare(Object first, Object second) {
			if(first instanceof CityListItem && second instanceof CityListItem) {
				CityListItem city0 = (CityListItem)first;
				CityListItem city1 = (CityListItem)second;
				if(city0.getCity() != null && city1.getCity() != null) {
					if(city0.getCity().getName() != null && city1.getCity().getName() != null) {
						// String.compareTo is case-sensitive, so upper-case initials sort before
						// all lower-case ones.
						return city0.getCity().getName().compareTo(city1.getCity().getName());
					}
				}
			}
			return 0;
		}
	}

	public static class CityChooseAdapterViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Back-reference through which the search row shares its text, focus and spinner state
		 * with the adapter.
		 */
		final CityChooseAdapter adapter;
		@Bind(R.id.header)
		protected TextView header;
		@Bind(R.id.title)
		protected TextView titleView;
		@Bind(R.id.distance)
		protected TextView distanceView;
		@Bind(R.id.icon)
		protected SimpleDraweeView iconView;
		@Bind(R.id.checkmark)
		protected ImageView checkmark;
		@Bind(R.id.search_input)
		protected EditText searchInput;
		@Bind(R.id.country_spinner)
		protected Spinner countrySpinner;
		@Bind(R.id.content)
		protected ViewGroup content;
		private View itemView;

		public CityChooseAdapterViewHolder(CityChooseAdapter adapter, View itemView) {
			super(itemView);
			this.adapter = adapter;
			this.itemView = itemView;
			// Fields whose ids are missing from the inflated layout stay null, so each holder uses
			// only the views its layout has.
			ButterKnife.bind(this, itemView);
		}

		public void bindCity(CityListItem item) {
			// Hidden first, so a recycled row shows an icon only when this city has an image.
			iconView.setVisibility(View.GONE);

			// Type 1 is a real city entry; any other type, such as the no-results item, hides the
			// content and keeps only the header.
			if(item.getType() == 1) {
				content.setVisibility(View.VISIBLE);

				if(item.getCity().getImage() != null)  {
					iconView.setImageDrawable(null);
					iconView.setVisibility(View.VISIBLE);
					ImageLoader.loadUrl(iconView, item.getCity().getImage().getImage(), DensityUtil.dpToPx(CityApp.getAppContext(),50.0F), DensityUtil.dpToPx(CityApp.getAppContext(),50.0F));
				}

				titleView.setText(item.getCity().getName());

				// A zero distance and provinces show no distance, and the text is also cleared for
				// recycled views.
				if(item.getDistance() != 0 && !item.getCity().getIsProvince()) {
					distanceView.setVisibility(View.VISIBLE);
					// Values below 1000 show "<1 km"; larger values are divided by 1000 and
					// rounded to whole kilometres.
					distanceView.setText(item.getDistance() < 1000 ? "<1 km" : Math.round(item.getDistance() / 1000) + " km");
				} else {
					distanceView.setVisibility(View.GONE);
					distanceView.setText("");
				}

				checkmark.setVisibility(item.selected ? View.VISIBLE : View.GONE);
			} else {
				content.setVisibility(View.GONE);
			}

			if(item.header != null) {
				header.setText(item.header);
				header.setVisibility(View.VISIBLE);
			} else header.setVisibility(View.GONE);
		}

		public View getItemView() {
			return itemView;
		}

		public void setupSearchAndSpinner() {
			if(searchInput != null) {
				adapter.searchInput = searchInput;
				// The listener is removed before setText, so restoring the text while binding does
				// not run afterTextChanged and refresh again.
				searchInput.removeTextChangedListener(adapter);
				// The comparison ignores case, so text that differs only in case is left as typed.
				if(!adapter.searchText.equalsIgnoreCase(searchInput.getEditableText().toString())) {
					searchInput.setText(adapter.searchText);
				}
				searchInput.addTextChangedListener(adapter);
				if(adapter.searchFocused) {
					searchInput.requestFocus();
				}
			}

			int selectedIdx = 0;
			// The names are rebuilt on every bind, so the spinner follows the current countries
			// list.
			String[] countryNames = adapter.getCountryNames(getItemView().getContext());

			if(adapter.selectedCountry != null) {
				for(int i = 0; i < countryNames.length; i++) {
					// The selection is found by display name, so when two countries share a
					// display name the first one wins.
					if(countryNames[i].equals(adapter.selectedCountry.getLocale().getDisplayCountry())) {
						selectedIdx = i;
						break;
					}
				}
			}

			ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(getItemView().getContext(), R.layout.simple_spinner_item_white, countryNames);
			countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			if(countrySpinner != null) {
				countrySpinner.setAdapter(countryAdapter);
				// The listener is detached while the selection is restored, so onItemSelected is
				// not called during binding, and then attached again.
				countrySpinner.setOnItemSelectedListener(null);
				countrySpinner.setSelection(selectedIdx);
				countrySpinner.setOnItemSelectedListener(adapter);
			}
		}
	}
}
