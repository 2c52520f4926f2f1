package com.evlalin.steden.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.BusEvent;
import com.evlalin.steden.api.EventType;
import com.evlalin.steden.data.AppData;
import com.evlalin.steden.ui.FragmentHost;
import com.evlalin.steden.ui.adapter.CityChooseAdapter;
import com.evlalin.steden.ui.adapter.CityListItem;
import com.evlalin.steden.ui.adapter.LocaleTag;
import com.evlalin.steden.ui.adapter.OnItemActionListener;
import com.evlalin.steden.util.AppPrefs;
import com.evlalin.steden.util.LocaleUtils;
import com.evlalin.steden.util.LocationCallback;
import com.evlalin.steden.util.LocationHelper;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.steden.util.TimedLocation;
import com.evlalin.zaandam.android.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Lists cities to choose from and rebuilds the whole list on each location change or city,
 * language or config update.
 */
public class CityChooseFragment extends BaseFragment implements OnItemActionListener, LocationCallback {

    // Injected views
    @Bind(R.id.list)
    protected RecyclerView list;
    @Bind(R.id.progress)
    protected ProgressBar progress;

    // Our recycler view adapter
    private CityChooseAdapter adapter;
    // Cache the current location
    private Location location = null;
    // Countries of the listed cities, passed to the adapter
    private List<LocaleTag> countries = new LinkedList<>();

    /**
     * Creates new instance of this fragment
     * @return Instance of fragment
     */
    public static CityChooseFragment newInstance() {
        final CityChooseFragment fragment = new CityChooseFragment();
        final Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Scroll listener that hides the keyboard when the list scrolls
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // RecyclerView also calls onScrolled with zero offsets after layout changes, so only
            // real vertical scrolling hides the keyboard.
            if (dy != 0) {
                hideKeyboard();
            }
        }
    };

    /**
     * Hides the keyboard
     */
    final void hideKeyboard() {
        // With no context or a non-Activity context, nothing is hidden.
        if (getContext() instanceof Activity) {
            final Activity a = (Activity) getContext();
            final View currentFocus = a.getCurrentFocus();
            if (currentFocus != null) {
                final InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    /**
     * Called when we receive a location
     * @param location
     */
    @Override public void onLocationFound(Location location) {}

    /**
     * Sort a list by location
     * @param cityList Cities to sort
     * @param location Current location
     * @param host Fragment host
     */
    public static List<AppDataEntry> sortByDistance(final List<AppData> cityList,
                                                    final Location location,
                                                    final FragmentHost host) {
        final List<AppDataEntry> results = new LinkedList<>();

        if (location != null) {
            for (final AppData cd : cityList) {
                // The provider name is only a label; distanceTo returns metres.
                final Location dest = new Location(cd.getName() + "Provider");
                dest.setLongitude(cd.getLongitude());
                dest.setLatitude(cd.getLatitude());
                final double distance = location.distanceTo(dest);
                results.add(new AppDataEntry(cd, distance));
            }
        } else {
            for (final AppData cd : cityList) {
                results.add(new AppDataEntry(cd, 0.0));
            }
        }

        // Sort by distance, then by name
        Collections.sort(results, new Comparator<AppDataEntry>() {
            @Override public int compare(final AppDataEntry lhs, final AppDataEntry rhs) {
                // Without a location every distance is 0.0, so the order is purely by name.
                if (lhs.distance != rhs.distance) {
                    return Double.compare(lhs.distance, rhs.distance);
                } else {
                    return lhs.appData.getName().compareTo(rhs.appData.getName());
                }
            }
        });

        return results;
    }

    /**
     * Reload the city list
     */
    private void reloadCities() {
        final List<AppData> cities = CityApp.getDaoSession().getAppDataDao().loadAll();

        // There should always be cities, but oh well not going to choke out...
        if (cities.size() == 0) {
            // The progress bar stays visible and the adapter keeps its old items.
            return;
        }

        progress.setVisibility(View.GONE);

        adapter.clearItems();
        // Sort everything by distance from the current location
        final List<AppDataEntry> finalCities = sortByDistance(cities, location, getFragmentHost());

        //  Check for the user's selected city & move it to the front if it exists in the list
        AppDataEntry chosenEntry = null;
        final String selectedCityIdent = AppPrefs.getChosenCityIdentifier(getContext());
        // Used as the country filter for the province search unless a chosen city supplies its
        // country.
        String currentCountry = AppPrefs.getPreferredLanguage(getContext());
        if (selectedCityIdent != null) {
            for (final Iterator<AppDataEntry> iter = finalCities.iterator(); iter.hasNext(); ) {
                final AppDataEntry entry = iter.next();
                // The chosen city is removed here, so it is never counted as nearby, province or
                // other.
                if (entry.appData.getIdentifier().equals(selectedCityIdent)) {
                    iter.remove();
                    entry.marked = true;
                    chosenEntry = entry;
                    // We don't have to continue searching through the list
                    currentCountry = chosenEntry.appData.getCountry();
                    break;
                }
            }
        }

        // Find the closest province in the current country
        AppDataEntry closestProvince = null;
        for (final AppDataEntry ce : finalCities) {
            if (ce.appData.getCountry().equals(currentCountry)) {
                if (ce.appData.getIsProvince()) {
                    if (closestProvince == null) {
                        closestProvince = ce;
                    } else if (closestProvince.distance > ce.distance) {
                        closestProvince = ce;
                    }
                }
            }
        }

        if (closestProvince != null && location != null) {
            //  Take it out of the list; it is added again among the nearby cities
            finalCities.remove(closestProvince);
        }

        // Add the header for choose city
        adapter.addItem(3);

        if (location != null && (finalCities.size() > 0 || closestProvince != null)) {
            //  Split into 2 groups, using the total visible list size (including current city)
            final int nearbyViewSize = Math.min(finalCities.size(), 5);

            // Grab the cities closest to your location
            final List<AppDataEntry> nearbyCities = new LinkedList<AppDataEntry>();
            // Picked entries are removed, so whatever stays in finalCities becomes the
            // alphabetical "other" group.
            for (final Iterator<AppDataEntry> iter = finalCities.iterator(); iter.hasNext(); ) {
                final AppDataEntry entry = iter.next();

                // Skip all provinces; the closest province is added last
                if (entry.appData.getIsProvince()) {
                    continue;
                }

                iter.remove();
                nearbyCities.add(entry);
                // With a province, one slot is kept for it. With 5 slots, that is 4 cities plus
                // the province.
                if (nearbyCities.size() >= nearbyViewSize - 1 && closestProvince != null) {
                    nearbyCities.add(closestProvince);
                    break;
                } else if (nearbyCities.size() >= nearbyViewSize) {
                    break;
                }
            }
            // Too few cities to reach its slot: the province still closes the nearby group
            if (closestProvince != null && !nearbyCities.contains(closestProvince)) {
                nearbyCities.add(closestProvince);
            }

            // Sort the remaining cities alphabetically
            final List<AppDataEntry> orderCitySet = new LinkedList<AppDataEntry>(finalCities);
            // String.compareTo is case-sensitive, so lowercase names sort after all uppercase
            // ones.
            Collections.sort(orderCitySet, new Comparator<AppDataEntry>() {
                @Override
                public int compare(final AppDataEntry lhs, final AppDataEntry rhs) {
                    return lhs.appData.getName().compareTo(rhs.appData.getName());
                }
            });

            for (final AppDataEntry entry : nearbyCities) {
                // These flags only decide where the section headers go below.
                entry.inNearbyGroup = true;
            }

            for (final AppDataEntry entry : orderCitySet) {
                entry.inOtherGroup = true;
            }

            // Rebuilt in display order: chosen city, nearby group, then the others.
            finalCities.clear();
            if (chosenEntry != null) {
                finalCities.add(chosenEntry);
            }

            finalCities.addAll(nearbyCities);
            finalCities.addAll(orderCitySet);
        } else if (chosenEntry != null) {
            finalCities.add(0, chosenEntry);
        }

        boolean addedNearby = false;
        boolean addedOthers = false;
        for (final AppDataEntry entry : finalCities) {
            // Nearby entries precede the others, so each header is added once, right before its
            // first entry. The chosen city has neither flag and stays above both headers.
            if (!addedNearby && entry.inNearbyGroup) {
                addedNearby = true;
                final String text = getString(R.string.cities_nearby);
                adapter.addItem(new CityListItem(4, null, 0, text, false));
            }

            if (!addedOthers && entry.inOtherGroup) {
                addedOthers = true;
                final String text = getString(R.string.other_cities);
                adapter.addItem(new CityListItem(4, null, 0, text, false));
            }

            // Only a chosen entry that was found has marked set.
            adapter.addItem(new CityListItem(1, entry.appData, entry.distance, null, entry.marked));
        }

        // Build up the country list
        countries.clear();
        // Countries keep first-seen order in display order, and duplicates are dropped.
        final Set<String> uniqueCountries = new HashSet<>();
        for (final AppDataEntry entry : finalCities) {
            final AppData appData = entry.appData;
            if (StringUtils.hasText(appData.getCountry()) &&
                    !uniqueCountries.contains(appData.getCountry())) {
                uniqueCountries.add(appData.getCountry());
                countries.add(new LocaleTag(appData.getCountry(), LocaleUtils.localeForCountry(appData.getCountry())));
            }
        }
        // The adapter gets the same list instance that is cleared and refilled on every reload.
        adapter.setCountries(countries);

        // Refresh the adapter
        adapter.refresh();
    }

    /**
     * Callback from the LocationHelper if no location can be found
     */
    @Override
    public void onLocationUnavailable() {

    }

    /**
     * Callback from the item's click event
     * @param view
     * @param cityData
     */
    @Override
    public void onItemClicked(View view, CityListItem cityData) {
        // Header rows are built with null AppData, so taps on them are ignored.
        if (cityData == null || cityData.getAppData() == null) {
            return;
        }

        // The host is told before the selection changes, and the event is posted only after both
        // calls.
        getFragmentHost().beforeCityChange();
        getFragmentHost().selectCity(cityData.getAppData().getIdentifier());
        CityApp.getEventBus().post(new BusEvent(EventType.CITY_CHOSEN, cityData.getAppData()));
    }

    /**
     * Handles a notification from the event bus
     * @param event
     */
    @com.squareup.otto.Subscribe
    public void onApiNotification(BusEvent event) {
        if (event.getType() == EventType.LOCATION_CHANGED || event.getType() == EventType.NO_LOCATION_AVAILABLE) {
            // Events can arrive after the view is gone. reloadCities touches views and getString,
            // which fails on a detached fragment.
            if (isDetached() || getActivity() == null) {
                return;
            }

            // Other payloads leave the previous location in place. The list is still reloaded.
            if (event.getPayload() instanceof TimedLocation) {
                location = ((TimedLocation) event.getPayload()).getLocation();
            }

            // Reload cities after the location changes
            reloadCities();
        } else if (event.getType() == EventType.CITIES_UPDATED
                || event.getType() == EventType.CITY_CHOSEN
                || event.getType() == EventType.LANGUAGE_UPDATE
                || event.getType() == EventType.CONFIG_UPDATED) {
            reloadCities();
        }
    }

    /**
     * Called when we first create the view
     * @param layoutInflater
     * @param viewGroup
     * @param bundle
     * @return View for this fragment
     */
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup,
                             final Bundle bundle) {
        // Inflated without a parent, so the container's layout params are not applied to the root.
        final ViewGroup vg = (ViewGroup) View.inflate(getActivity(), R.layout.fragment_city_choose, null);
        ButterKnife.bind(this, vg);

        CityApp.getEventBus().register(this);

        // Override the toolbar's text and both colors
        setTitleOverride(getString(R.string.pick_a_city));
        setColors("#000000", "#FFFFFF");

        // Build the adapters
        adapter = new CityChooseAdapter(getContext());
        adapter.setListener(this);

        // Build the managers
        final LinearLayoutManager llm = new LinearLayoutManager(getContext());

        // Assign the manager and adapter
        list.setLayoutManager(llm);
        list.setAdapter(adapter);

        list.addOnScrollListener(scrollListener);

        // Use the last known location if there is one
        location = LocationHelper.getLastFix() == null ? null : LocationHelper.getLastFix().getLocation();

        // Try to reload the most recent cities
        reloadCities();

        // Request a fresh location
        LocationHelper.requestLocation(this, 30000L);

        return vg;
    }

    /**
     * Called when the view is destroyed -- hide the keyboard and unregister from the event bus
     */
    @Override
    public void onDestroyView() {
        // Runs before super so the context is still available to hide the keyboard.
        hideKeyboard();
        CityApp.getEventBus().unregister(this);
        super.onDestroyView();
    }
}
