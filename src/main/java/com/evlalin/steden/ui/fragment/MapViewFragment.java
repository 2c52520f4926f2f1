package com.evlalin.steden.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.ApiResponse;
import com.evlalin.steden.api.BusEvent;
import com.evlalin.steden.api.ContentApi;
import com.evlalin.steden.api.EventType;
import com.evlalin.steden.api.ResponseCallback;
import com.evlalin.steden.api.dto.Result;
import com.evlalin.steden.data.AppData;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.Venue;
import com.evlalin.steden.data.VenueDao;
import com.evlalin.steden.ui.widget.ManualSwipeRefreshLayout;
import com.evlalin.steden.util.LocationCallback;
import com.evlalin.steden.util.LocationHelper;
import com.evlalin.steden.util.NumberUtils;
import com.evlalin.steden.util.SubviewType;
import com.evlalin.zaandam.android.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Fragment containing a Map subview
 */
public class MapViewFragment extends BaseFragment
        implements ClusterManager.OnClusterClickListener<MapClusterItem>,
        ClusterManager.OnClusterItemClickListener,
        ResponseCallback<Result>, LocationCallback {

    @Bind(R.id.mapview) protected MapView mapView;
    @Bind(R.id.refresh_layout) protected ManualSwipeRefreshLayout refreshLayout;

    ClusterManager<MapClusterItem> clusterManager;
    private Location fallbackLocation = null;
    private List<MapClusterItem> markers = new ArrayList<>();


    GoogleMap map;

    /**
     * viewId is unboxed into the Bundle, so passing null throws a NullPointerException.
     * onCreateView reads it back under the key "viewId".
     */
    public static MapViewFragment newInstance(Long viewId) {
        MapViewFragment fragment = new MapViewFragment();
        Bundle args = new Bundle();
        args.putLong("viewId", viewId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Camera fallbacks run in order: the best provider's last fix, then the map's own location,
     * then the fix stored from LocationHelper. With none of them it leaves the camera where it is.
     */
    private void moveToLastKnownLocation() {
        if (map == null || getActivity() == null) return;

        LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // Passing false allows a disabled provider to be chosen, and its last known location may
        // then be null.
        String bestProvider = lm.getBestProvider(criteria, false);

        Location location = lm.getLastKnownLocation(bestProvider);

        if (location == null) {
            // Just check if we have anything at all
            location = map.getMyLocation();
        }

        if (fallbackLocation != null && location == null) {
            // Just take the location given to us by the LocationHelper
            location = fallbackLocation;
        }

        if (location != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), 10));
        }
    }

    /**
     * Zoom is 16 minus log2(1.5 * radius / 500), with 11 when there is no circle. A 10000 m radius
     * gives 16 - log2(30) ≈ 11.1, and 500 m gives about 15.4.
     */
    public float zoomForCircle(Circle circle) {
        float zoomLevel =  circle != null ? (float)(16 - ( Math.log(
                (circle.getRadius() + (circle.getRadius()/2)) / 500) / Math.log(2) ) ) : 11;
        return zoomLevel;
    }

    public void fitCameraToMarkers() {
        // Focus camera on the markers
        fitCameraToItems(markers);
    }

    @Override
    public void onLocationFound(Location location) {
        // This fix is used only when the provider and the map have no location of their own.
        fallbackLocation = location;
        moveToLastKnownLocation();
    }

    @Override
    public void onLocationUnavailable() {
    }

    @Override
    public void onResult(ApiResponse<Result> response, long requestId) {
        // Only a result served from cache reloads the markers and the camera. Any other result
        // just stops the refresh indicator.
        refreshLayout.setRefreshingSafe(false);

        if (response.isFromCache()) {
            reloadItems();
            positionCamera();
        }
    }

    /**
     * Becomes true only in the loaded callback set in onCreateView. positionCamera uses it to pick
     * a bounds-based or a computed zoom.
     */
    boolean mapLoaded = false;
    public void fitCameraToItems(Collection<MapClusterItem> items) {
        if (getActivity() == null) return;

        // An empty collection leaves the camera untouched.
        if (items.size() > 0) {
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (MapClusterItem item : items) {
                builder.include(item.getPosition());
            }
            // Bounds around every item, with 30dp of padding converted to pixels for this screen.
            final CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
            final GoogleMap.OnMapLoadedCallback callback = new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    map.animateCamera(update);
                }
            };

            // If we're on the UI thread, set it on the map now.
            // If we aren't, run it on the UI thread.
            // It needs to be run on the UI thread (or at least from a thread with a Looper)
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                // The map holds a single loaded callback, so this replaces any earlier one. The
                // camera only animates once that callback fires.
                map.setOnMapLoadedCallback(callback);
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        map.setOnMapLoadedCallback(callback);
                    }
                });
            }
        }
    }

    /**
     * Matches on exact LatLng equality against every marker, not only the tapped cluster.
     * Returning true consumes the click.
     */
    public boolean handleItemTap(MapClusterItem item) {
        // If multiple markers on the same location, let user pick which one
        List<MapClusterItem> relatedMarkers = new ArrayList<>();

        for (MapClusterItem marker : markers) {
            if (item.getPosition().equals(marker.getPosition())) {
                relatedMarkers.add(marker);
            }
        }
        if (relatedMarkers.size() > 1) {
            showClusterChooser(relatedMarkers);

        } else {
            item.showDetails();
        }
        return true;
    }

    public void positionCamera() {
        // MAP frames the view's own location, APPS goes to the user's location, and every other
        // type fits the camera to the markers.
        if (getSubviewType() == SubviewType.MAP) {
            // Smaller map, manually calculate where to show
            if (map != null && getActivity() != null) {
                // Show the given location and zoomlevel, based on API data (passed in appView)
                final AppView view = getAppView();

                if (view.getLatitude() != null && view.getLongitude() != null) {
                    LatLng location = new LatLng(view.getLatitude(), view.getLongitude());
                    // The zoom level is used as a distance in metres, 10000 (10 km) by default.
                    // The four offsets at 0, 90, 180 and 270 degrees give a box about 20 km
                    // across.
                    Double zoomLevel = view.getZoomlevel() != null ? view.getZoomlevel() : 10000d;

                    // Bounds around the location, using the zoomlevel as distance
                    LatLngBounds bounds = new LatLngBounds.Builder()
                            .include(SphericalUtil.computeOffset(location, zoomLevel, 0))
                            .include(SphericalUtil.computeOffset(location, zoomLevel, 90))
                            .include(SphericalUtil.computeOffset(location, zoomLevel, 180))
                            .include(SphericalUtil.computeOffset(location, zoomLevel, 270))
                            .build();

                    Circle circle;
                    // The circle is only a carrier for the centre and radius passed to
                    // zoomForCircle.
                    circle = map.addCircle(new CircleOptions()
                            .center(new LatLng(view.getLatitude(), view.getLongitude()))
                            .radius(view.getZoomlevel() != null ? view.getZoomlevel() : 10000)
                            .strokeColor(Color.RED));

                    // newLatLngBounds needs a map that already has a size. Before load the zoom is
                    // computed from the circle instead.
                    if (mapLoaded) {
                        // Map is drawn, zoom in to the circle for a proper visual effect (but
                        // only do this after the map is fully loaded!)
                        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));

                    } else {
                        // Manually calculate and set the best zoom level based on the given
                        // coordinates and zoomlevel
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(circle.getCenter(), zoomForCircle(circle)));
                    }

                    // The circle is only used to calculate the zoomlevel for the API response
                    // values, so we should remove it afterwards.
                    circle.remove();

                } else {
                    CityApp.log("Invalid location given for map subtype");
                }
            }
        } else if (getSubviewType() == SubviewType.APPS) {
            moveToLastKnownLocation();

        } else {
            fitCameraToMarkers();
        }
    }

    public void showClusterChooser(Collection<MapClusterItem> items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.mapview_choose_item);

        final ClusterListAdapter adapter = new ClusterListAdapter(this, items, getActivity(), R.layout.cluster_marker_listitem);

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position of the selected element
                MapClusterItem item = adapter.getItem(which);
                // Handle the user's choice:
                item.showDetails();
            }
        });
        builder.show();
    }

    public void reloadItems() {
        SubviewType type = getSubviewType();

        // Both lists are cleared and refilled together, so handleItemTap sees exactly the items in
        // the cluster manager.
        markers.clear();
        clusterManager.clearItems();

        // Venues are limited to this view's identifier, while APPS loads every AppData row. Other
        // subview types leave the map empty.
        if (type == SubviewType.FREE_OCCUPIED || type == SubviewType.DEFAULT) {
            // Use Venues as data source
            List<Venue> venues = CityApp.getDaoSession().getVenueDao().queryBuilder()
                    .where(VenueDao.Properties.ViewIdentifier.eq(getAppView().getIdentifier()))
                    .list();
            for (Venue venue : venues) {
                // Items with a latitude or longitude rejected by NumberUtils.isNonZero get no
                // marker.
                if (NumberUtils.isNonZero(venue.getLatitude()) && NumberUtils.isNonZero(venue.getLongitude())) {
                    MapClusterItem clusterItem = new MapClusterItem(this, venue, venue.getLatitude(), venue.getLongitude(), venue.getName(), venue.getIcon());

                    clusterManager.addItem(clusterItem);
                    markers.add(clusterItem);
                }
            }
        } else if (type == SubviewType.APPS) {
            List<AppData> appdatas = CityApp.getDaoSession().getAppDataDao().loadAll();
            for (AppData appdata : appdatas) {
                if (NumberUtils.isNonZero(appdata.getLatitude()) && NumberUtils.isNonZero(appdata.getLongitude())) {
                    MapClusterItem clusterItem = new MapClusterItem(this, appdata, appdata.getLatitude(), appdata.getLongitude(), appdata.getName(), appdata.getImage());

                    clusterManager.addItem(clusterItem);
                    markers.add(clusterItem);
                }
            }
        }
        clusterManager.cluster();
    }

    @Override
    public boolean onClusterClick(Cluster<MapClusterItem> cluster) {
        // Only show alertdialog for venues that are on the exact same coordinates. When
        // tapping on clusters, zoom in instead.

        // If all the items in this cluster have the same latlng position, show the overlay. Else zoom in
        MapClusterItem checkAgainst = cluster.getItems().iterator().next();
        boolean allSamePosition = true;
        for (MapClusterItem item : cluster.getItems()) {
            if (!checkAgainst.getPosition().equals(item.getPosition())) {
                allSamePosition = false;
                break;
            }
        }

        // At zoom 18 or more, items that still cluster are offered in the chooser instead of
        // zooming further.
        if (allSamePosition || map.getCameraPosition().zoom >= 18.0f) {

            showClusterChooser(cluster.getItems());

        } else {
            // Fit camera to items
            fitCameraToItems(cluster.getItems());
        }

        return true;
    }

    @Override
    public boolean onClusterItemClick(ClusterItem clusterItem) {
        return handleItemTap((MapClusterItem) clusterItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootview = inflater.inflate(R.layout.fragment_map, container, false);
        ButterKnife.bind(this, rootview);

        // -1 is used when the argument is missing.
        AppView view = CityApp.getDaoSession().getAppViewDao().load(getArguments().getLong("viewId", -1));
        setAppView(view);

        // The refresh indicator is shown for every type except APPS, and onResult turns it off.
        if (getSubviewType() != SubviewType.APPS) {
            refreshLayout.setRefreshingSafe(true);
        }

        // Might be cached - so respond
        ContentApi.getViewPage(this, getAppView(), 0, CityApp.getSettings(true));

        mapView.onCreate(savedInstanceState);

        map = mapView.getMap();
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Needs to call MapsInitializer before doing any CameraUpdateFactory calls
        MapsInitializer.initialize(getActivity());

        // Initialize the manager with the context and the map.
        clusterManager = new ClusterManager<>(getActivity(), map);
        // Types other than these keep the ClusterManager's default renderer.
        SubviewType type = getSubviewType();
        if (type == SubviewType.FREE_OCCUPIED) {
            clusterManager.setRenderer(new ParkingClusterRenderer(this));
        } else if (type == SubviewType.DEFAULT || type == SubviewType.APPS) {
            clusterManager.setRenderer(new ImageClusterRenderer(this));
        }

        // Point the map's listeners at the listeners implemented by the cluster manager.
        map.setOnCameraChangeListener(clusterManager);
        map.setOnMarkerClickListener(clusterManager);
        map.setOnInfoWindowClickListener(clusterManager);
        map.setMyLocationEnabled(true);

        // Here we tell the ClusterManager which listeners to use
        clusterManager.setOnClusterClickListener(this);
        clusterManager.setOnClusterItemClickListener(this);

        // 60dp margin; the padding is left at zero
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        map.setPadding(0, 0, 0, 0);

        if (getSubviewType() == SubviewType.APPS) {
            LocationHelper.requestLocation(this, 3600000L); // 1h
        }

        // Markers must be loaded before positionCamera, which may fit the camera to them.
        reloadItems();
        positionCamera();

        // Once the map has loaded, position the camera again
        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mapLoaded = true;
                positionCamera();
            }
        });

        CityApp.getEventBus().register(this);

        return rootview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MapView lifecycle calls are forwarded only once the map has been obtained in
        // onCreateView.
        if (map != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CityApp.getEventBus().unregister(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (map != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (map != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (map != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    @com.squareup.otto.Subscribe
    public void onApiNotification(BusEvent event) {
        // Only a language update is handled, and only the APPS type reloads its items.
        if (event.getType() == EventType.LANGUAGE_UPDATE) {
            if (getSubviewType() == SubviewType.APPS) {
                refreshLayout.setRefreshingSafe(false);
                reloadItems();
            }
        }
    }
}
