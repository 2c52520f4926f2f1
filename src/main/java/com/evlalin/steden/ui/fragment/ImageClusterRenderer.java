/*
 * Replaces the default cluster-item markers with downloaded icons. Before a marker is drawn, it
 * takes an icon that is already cached; after it is drawn, a missing icon is fetched with Picasso
 * and set on the item's most recent marker. Three maps share this state: loaded bitmaps by URL,
 * pending targets by item, and the current marker per item. Until its icon loads, a marker keeps
 * the default look.
 */
package com.evlalin.steden.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.ContentApi;
import com.evlalin.steden.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows each marker with the icon of its venue or city once the icon has loaded, and its name as
 * title.
 */
public class ImageClusterRenderer extends DefaultClusterRenderer<MapClusterItem> {

    /**
     * Icons are scaled to fit within a 40 dp square, and centerInside keeps their aspect ratio.
     */
    private final int size = CityApp.dpToPx(40);
    // Loaded icons by url
    private final Map<String, Bitmap> icons = new HashMap<>();
    // Picasso keeps its targets weakly, so the loading ones are held here
    private final Map<MapClusterItem, Target> loading = new HashMap<>();
    // The marker each item was last shown with
    private final Map<MapClusterItem, Marker> markers = new HashMap<>();

    public ImageClusterRenderer(MapViewFragment fragment) {
        super(fragment.getActivity(), fragment.map, fragment.clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(MapClusterItem item, MarkerOptions markerOptions) {
        markerOptions.title(item.getTitle());
        // Items without an icon, or whose icon has not loaded yet, keep the default marker.
        Bitmap icon = item.getIcon() == null ? null : icons.get(item.getIcon().getImage());
        if (icon != null) {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
        }
    }

    @Override
    protected void onClusterItemRendered(final MapClusterItem item, Marker marker) {
        markers.put(item, marker);
        if (item.getIcon() == null || !StringUtils.hasText(item.getIcon().getImage())) return;
        final String url = item.getIcon().getImage();
        // Pending loads are keyed by item, not URL, so two items sharing an unloaded URL each
        // start a request, and both store the same cache entry.
        if (icons.containsKey(url) || loading.containsKey(item)) return;

        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                loading.remove(item);
                icons.put(url, bitmap);
                // Its latest marker; one already removed by a new clustering takes the icon unseen
                markers.get(item).setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // Dropping the item from the pending map lets its next rendering try again.
                loading.remove(item);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        loading.put(item, target);
        ContentApi.picasso().load(url).resize(size, size).centerInside().into(target);
    }
}
