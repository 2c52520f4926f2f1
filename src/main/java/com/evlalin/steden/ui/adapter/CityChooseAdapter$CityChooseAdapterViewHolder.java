package com.evlalin.steden.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import com.evlalin.zaandam.android.R;

/**
 * Shared holder for the search row and the city rows. Fields whose ids are absent from the
 * inflated layout stay null.
 */
public class CityChooseAdapter$CityChooseAdapterViewHolder extends RecyclerView.ViewHolder {
    final   CityChooseAdapter this$0;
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

    public CityChooseAdapter$CityChooseAdapterViewHolder(CityChooseAdapter this$0, View itemView) {
        super(itemView);
        this.this$0 = this$0;
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }

    public void bindCity(CityListItem item) {
        // The icon is hidden first and shown only when the city has an image, so a recycled row
        // never keeps another city's icon.
        iconView.setVisibility(View.GONE);

        // Type 1 items must carry a city. Other types hide the content area and show at most their
        // header.
        if(item.getType() == 1) {
            content.setVisibility(View.VISIBLE);

            if(item.getCity().getImage() != null)  {
                iconView.setImageDrawable(null);
                iconView.setVisibility(View.VISIBLE);
                ImageLoader.loadUrl(iconView, item.getCity().getImage().getImage(), DensityUtil.dpToPx(CityApp.getAppContext(),50.0F), DensityUtil.dpToPx(CityApp.getAppContext(),50.0F));
            }

            titleView.setText(item.getCity().getName());

            // Distance is in meters. Below 1000 it shows "<1 km", otherwise whole kilometres, e.g.
            // 12000 shows "12 km". A distance of zero, or a province, hides the label.
            if(item.getDistance() != 0 && !item.getCity().getIsProvince()) {
                distanceView.setVisibility(View.VISIBLE);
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
            this$0.searchInput = searchInput;
            // The watcher is detached while the saved text is restored, so the restore does not
            // reach afterTextChanged. The adapter keeps this field to read its focus later.
            searchInput.removeTextChangedListener(this$0);
            if(!this$0.searchText.equalsIgnoreCase(searchInput.getEditableText().toString())) {
                searchInput.setText(this$0.searchText);
            }
            searchInput.addTextChangedListener(this$0);
            if(this$0.searchFocused) {
                searchInput.requestFocus();
            }
        }

        int selectedIdx = 0;
        String[] countryNames = this$0.getCountryNames(getItemView().getContext());

        if(this$0.selectedCountry != null) {
            // The spinner position is found by matching display names. It stays at 0 ("all") when
            // nothing matches.
            for(int i = 0; i < countryNames.length; i++) {
                if(countryNames[i].equals(this$0.selectedCountry.getLocale().getDisplayCountry())) {
                    selectedIdx = i;
                    break;
                }
            }
        }

        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(getItemView().getContext(), R.layout.simple_spinner_item_white, countryNames);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if(countrySpinner != null) {
            countrySpinner.setAdapter(countryAdapter);
            countrySpinner.setOnItemSelectedListener(null);
            countrySpinner.setSelection(selectedIdx);
            // onItemSelected ignores a country identical to the current one, so a callback for the
            // restored selection causes no refilter.
            countrySpinner.setOnItemSelectedListener(this$0);
        }
    }
}
