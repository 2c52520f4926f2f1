/*
 * Shows one venue's details: a banner image, its name and address, a map with a marker at its
 * position, and a column of action buttons. newInstance stores the view id and the venue id in the
 * arguments. onCreateView inflates and binds the layout, loads the AppView, fills the views
 * through bindVenue and then builds the buttons. The MapView gets its lifecycle calls forwarded
 * from the fragment's own create, resume, pause, save, low-memory and destroy callbacks.
 */
package com.evlalin.steden.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.Venue;
import com.evlalin.steden.data.VenueButton;
import com.evlalin.steden.data.VenueDao;
import com.evlalin.steden.ui.FragmentHost;
import com.evlalin.steden.ui.widget.VenueButtonView;
import com.evlalin.steden.util.DensityUtil;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.steden.util.LinkType;
import com.evlalin.steden.util.ListUtils;
import com.evlalin.steden.util.RemovalFilter;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.zaandam.android.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CinemaDetailFragment extends Fragment {
    @Bind(R.id.banner)
    protected SimpleDraweeView banner;
    @Bind(R.id.name)
    protected TextView name;
    @Bind(R.id.location)
    protected TextView location;
    @Bind(R.id.maps_view)
    protected MapView mapView;
    @Bind(R.id.button_holder)
    protected LinearLayout buttonHolder;
    /**
     * Set by bindVenue from the cinemaId argument. onCreateView reads it for the buttons, and the
     * map callback reads it again when the map becomes ready.
     */
    Venue venue;
    /**
     * Assigned in onCreateView before bindVenue runs; bindVenue fills no views while it is null.
     */
    private View rootView;
    private AppView appView;

    /**
     * appViewId is unboxed when put into the bundle, so it must not be null. Both ids are read
     * back under the keys viewId and cinemaId.
     */
    public static CinemaDetailFragment newInstance(Long appViewId, long cinemaId) {
        CinemaDetailFragment cinemaDetailFragment = new CinemaDetailFragment();

        Bundle args = new Bundle();
        args.putLong("viewId", appViewId);
        args.putLong("cinemaId", cinemaId);

        cinemaDetailFragment.setArguments(args);

        return cinemaDetailFragment;
    }

    /**
     * Finds the venue whose id equals the cinemaId argument. If no row matches, venue stays null
     * and none of the views below are filled.
     */
    private void bindVenue() {
        venue = CityApp.getDaoSession().getVenueDao().queryBuilder().where(VenueDao.Properties.Id.eq(getArguments().getLong("cinemaId"))).unique();

        if (rootView != null && venue != null) {
            if (!venue.getImageRelations().isEmpty()) {
                // Only the first image relation is used, requested at 200 dp in both width and
                // height.
                ImageLoader.loadUrl(banner, venue.getImageRelations().get(0).getImage().getImage(), CityApp.dpToPx(200f), CityApp.dpToPx(200f));
            }

            name.setText(venue.getName());
            // The address line is built as address, a comma, the zipcode, a space and the city.
            location.setText(venue.getAddress() + ", " + venue.getZipcode() + " " + venue.getCity());

            // A position of 0,0 means the venue has no known location
            if (venue.getLatitude() == 0 && venue.getLongitude() == 0) {
                mapView.setVisibility(View.GONE);
            } else {
                mapView.setVisibility(View.VISIBLE);
                // The map arrives asynchronously. The callback reads the venue field at that later
                // moment, centres the camera on the venue at zoom level 17 and adds a
                // non-draggable marker titled with the venue name.
                mapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(venue.getLatitude(), venue.getLongitude()), 17f);

                        mapView.getMap().moveCamera(cameraUpdate);
                        mapView.getMap().addMarker(new MarkerOptions().position(new LatLng(venue.getLatitude(), venue.getLongitude())).title(venue.getName()).draggable(false));
                    }
                });
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_cinema_detail, container, false);
        ButterKnife.bind(this, rootView);

        // MapView needs its own onCreate with the saved state before it can draw; the overrides
        // below forward the rest of its lifecycle.
        mapView.onCreate(savedInstanceState);

        // A missing viewId falls back to -1. The loaded AppView is handed to every button view
        // built below.
        appView = CityApp.getDaoSession().getAppViewDao().load(getArguments().getLong("viewId", -1));

        bindVenue();

        // The venue's button list is filtered and then sorted in place before any view is created
        // from it.
        List<VenueButton> venueButtons = venue.getVenueButtons();

        // Drop buttons whose action is not a known link type
        ListUtils.removeMatching(venueButtons, new RemovalFilter<VenueButton>() {
            @Override
            public boolean remove(VenueButton item) {
                return LinkType.fromName(item.getAction()) == null;
            }
        });

        // Buttons sort by order. Buttons without an order come after those with one, by id.
        Collections.sort(venueButtons, new Comparator<VenueButton>() {
            @Override
            public int compare(VenueButton lhs, VenueButton rhs) {
                // When either order is null, a button with an order goes first, and two buttons
                // without one compare by id. Example: orders 2, null with id 5, 1, and null with
                // id 3 sort to 1, 2, id 3, id 5.
                if (lhs.getOrder() == null || rhs.getOrder() == null) {
                    if (lhs.getOrder() != null) return -1;
                    if (rhs.getOrder() != null) return 1;
                    return lhs.getId().compareTo(rhs.getId());
                }
                return lhs.getOrder().compareTo(rhs.getOrder());
            }
        });

        // The holder is only made visible here and never hidden, so its initial visibility comes
        // from the layout.
        if (!venueButtons.isEmpty()) {
            buttonHolder.setVisibility(View.VISIBLE);
        }

        int margin = DensityUtil.dpToPx(getContext(), 15);

        // All buttons share this one params object: full width, 40 dp tall, with 15 dp margins on
        // the left, right and top.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), 40));
        buttonLayoutParams.leftMargin = margin;
        buttonLayoutParams.rightMargin = margin;
        buttonLayoutParams.topMargin = margin;

        for (VenueButton venueButton : venueButtons) {
            VenueButtonView venueButtonView = new VenueButtonView(getContext(), venueButton, appView, (FragmentHost) getActivity());
            venueButtonView.setLayoutParams(buttonLayoutParams);
            venueButtonView.setVenue(venue);
            buttonHolder.addView(venueButtonView);
        }

        if(StringUtils.isNotEmpty(venue.getShareUrl())) {
            // When the venue has a share URL, a share button built from that URL and the SHARE
            // link type goes after the sorted buttons. It skips the filter and the sort.
            VenueButtonView venueButtonView = new VenueButtonView(getContext(), new VenueButton(null, venue.getId(), venue.getShareUrl(), LinkType.SHARE.name(), getString(R.string.share), null, 0L), appView, (FragmentHost) getActivity());
            venueButtonView.setLayoutParams(buttonLayoutParams);
            venueButtonView.setVenue(venue);
            buttonHolder.addView(venueButtonView);
        }


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // mapView is null until the views are bound, so each forwarded callback checks it first.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }
}
