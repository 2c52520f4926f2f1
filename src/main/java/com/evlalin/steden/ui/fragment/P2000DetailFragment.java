/*
 * Shows one P2000 item loaded by the id in its arguments: its title, its description, its date
 * formatted as the subtitle, and a map marker at its coordinates. The item's owning app view is
 * looked up by identifier and set on the base fragment. When both coordinates are zero, the map is
 * hidden. The MapView's lifecycle is driven by forwarding onCreate, onResume, onPause, onDestroy
 * and onSaveInstanceState from the matching fragment callbacks.
 */
package com.evlalin.steden.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.AppViewDao;
import com.evlalin.steden.data.P2000Item;
import com.evlalin.steden.util.DatabaseHelper;
import com.evlalin.zaandam.android.R;

import java.text.SimpleDateFormat;

/**
 * Fragment displaying a single P2000 item with its location on a map.
 */
public class P2000DetailFragment extends BaseFragment {

    @Bind(R.id.description)
    protected TextView description;

    @Bind(R.id.title)
    protected TextView title;

    @Bind(R.id.maps_view)
    protected MapView mapView;

    /**
     * Loaded in onCreateView and read again later by the asynchronous map callback.
     */
    P2000Item item;

    /**
     * @param p2000ItemId  id of item to display in this fragment.
     *
     * @return a new instance of {@link P2000DetailFragment}
     */
    public static P2000DetailFragment newInstance(Long p2000ItemId) {
        P2000DetailFragment fragment = new P2000DetailFragment();
        Bundle arguments = new Bundle();
        // putLong takes a primitive long, so a null id throws a NullPointerException here.
        arguments.putLong("extra.itemId", p2000ItemId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_p2000_detail, container, false);
        ButterKnife.bind(this, view);
        // The map view must receive onCreate before getMapAsync is called on it below.
        mapView.onCreate(savedInstanceState);

        // Falls back to -1 when the argument is missing.
        long itemId = getArguments().getLong("extra.itemId", -1);
        item = CityApp.getDaoSession().getP2000ItemDao().load(itemId);
        // The owning app view is found through the item's view identifier, so the base fragment
        // gets colors and titles from it.
        AppView appView = CityApp.getDaoSession().getAppViewDao().queryBuilder()
                .where(AppViewDao.Properties.Identifier.eq(item.getViewIdentifier())).unique();
        setAppView(appView);

        item = DatabaseHelper.getDaoSession(getContext()).getP2000ItemDao().load(itemId);
        description.setText(item.getDescription());
        title.setText(item.getTitle());
        // The date pattern comes from a string resource; a missing date leaves the subtitle
        // override null.
        SimpleDateFormat format = new SimpleDateFormat(getContext().getResources().getString(R.string.p2000_dateformat));
        String dateString = null;
        if (item.getDate() != null) {
            dateString = format.format(item.getDate());
        }
        setSubtitleOverride(dateString);
        // Coordinates of exactly 0,0 are treated as having no location.
        if (item.getLongitude() == 0 && item.getLatitude() == 0) {
            mapView.setVisibility(View.GONE);
        } else {
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // Zooms to level 17 on the item's position and places a marker titled with the
                    // item's title that cannot be dragged.
                    CameraUpdate cameraUpdate = CameraUpdateFactory
                            .newLatLngZoom(new LatLng(item.getLatitude(), item.getLongitude()), 17f);
                    mapView.getMap().moveCamera(cameraUpdate);
                    mapView.getMap().addMarker(new MarkerOptions().position(new LatLng(item.getLatitude(), item.getLongitude()))
                            .title(item.getTitle()).draggable(false));
                }
            });
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map only draws and updates while the fragment is resumed.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the map together with the fragment.
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The MapView goes with this view; onCreateView makes a new one.
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map state into the same bundle that onCreateView later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }
}
