/*
 * Wraps one map object, a Venue or an AppData, with the position, title and icon that the cluster
 * renderers read. It keeps the MapViewFragment so showDetails can route a tap to the right detail
 * screen. All fields are fixed at construction.
 */
package com.evlalin.steden.ui.fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.evlalin.steden.data.AppData;
import com.evlalin.steden.data.Image;
import com.evlalin.steden.data.Venue;
import com.evlalin.steden.ui.FragmentHost;
import com.evlalin.steden.util.SubviewType;
import com.evlalin.steden.util.ViewRouter;

/**
 * A marker of the map: a Venue or a city's AppData at its position, with its title and icon.
 */
public class MapClusterItem implements ClusterItem {

    private final MapViewFragment fragment;
    private final Object item;
    private final LatLng position;
    private final String title;
    private final Image icon;

    public MapClusterItem(MapViewFragment fragment, Object item, Double latitude, Double longitude, String title, Image icon) {
        this.fragment = fragment;
        this.item = item;
        // Latitude and longitude are unboxed here, so neither may be null.
        this.position = new LatLng(latitude, longitude);
        this.title = title;
        this.icon = icon;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public Object getItem() {
        return item;
    }

    public String getTitle() {
        return title;
    }

    public Image getIcon() {
        return icon;
    }

    /**
     * Opens the venue, or the city app page for an AppData.
     */
    public void showDetails() {
        FragmentHost host = fragment.getFragmentHost();
        // Without a host nothing opens.
        if (host == null) return;

        // Items that are neither AppData nor Venue open nothing.
        if (item instanceof AppData) {
            ViewRouter.openAppData(fragment.getAppView(), (AppData) item, host, true);
        } else if (item instanceof Venue) {
            Venue venue = (Venue) item;
            if (fragment.getSubviewType() == SubviewType.FREE_OCCUPIED) {
                ViewRouter.openVenue(venue, host, true);
            } else {
                // The router opens venues of a MAP view only for FREE_OCCUPIED
                host.showFragment(VenueDetailFragment.newInstance(venue.getId()), true);
            }
        }
    }
}
