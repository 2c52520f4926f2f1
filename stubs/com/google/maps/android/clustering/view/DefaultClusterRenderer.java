// Stand-in for android-maps-utils' DefaultClusterRenderer: new markers on each clustering, one titled with the count
// for a cluster of 4 or more items, else one per item; subclasses style them in the onBefore... hooks.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {
	private final GoogleMap map;
	private final Map<Marker, Cluster<T>> clusterMarkers = new HashMap<>();
	private final Map<Marker, T> itemMarkers = new HashMap<>();

	public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
		this.map = map;
	}

	/**
	 * Replaces all markers at once on the calling thread; the library renders in the background,
	 * animated.
	 */
	@Override
	public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
		for (Marker marker : clusterMarkers.keySet()) marker.remove();
		for (Marker marker : itemMarkers.keySet()) marker.remove();
		clusterMarkers.clear();
		itemMarkers.clear();
		for (Cluster<T> cluster : clusters) {
			if (shouldRenderAsCluster(cluster)) {
				MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
				onBeforeClusterRendered(cluster, options);
				Marker marker = map.addMarker(options);
				clusterMarkers.put(marker, cluster);
				onClusterRendered(cluster, marker);
			} else {
				for (T item : cluster.getItems()) {
					MarkerOptions options = new MarkerOptions().position(item.getPosition());
					onBeforeClusterItemRendered(item, options);
					Marker marker = map.addMarker(options);
					itemMarkers.put(marker, item);
					onClusterItemRendered(item, marker);
				}
			}
		}
	}

	/**
	 * The library needs more than 4 items, so 4 make one marker here but four there.
	 */
	protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
		return cluster.getSize() >= 4;
	}

	protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
	}

	/**
	 * The library draws the size on the icon instead of setting a title.
	 */
	protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
		markerOptions.title(String.valueOf(cluster.getSize()));
	}

	protected void onClusterItemRendered(T item, Marker marker) {
	}

	protected void onClusterRendered(Cluster<T> cluster, Marker marker) {
	}

	public Marker getMarker(T item) {
		for (Map.Entry<Marker, T> entry : itemMarkers.entrySet()) {
			if (entry.getValue() == item) return entry.getKey();
		}
		return null;
	}

	@Override
	public Cluster<T> getCluster(Marker marker) { return clusterMarkers.get(marker); }

	@Override
	public T getClusterItem(Marker marker) { return itemMarkers.get(marker); }
}
