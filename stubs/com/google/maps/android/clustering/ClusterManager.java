// Stand-in for android-maps-utils 0.4's ClusterManager: on each camera change, each item not yet taken starts a cluster
// of the free items within a box 100 dp wide around it at that zoom; the renderer shows them, clicks go to listeners.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraChangeListener,
		GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

	public interface OnClusterClickListener<T extends ClusterItem> { boolean onClusterClick(Cluster<T> cluster); }
	public interface OnClusterItemClickListener<T extends ClusterItem> { boolean onClusterItemClick(T item); }

	private final GoogleMap map;
	private final List<T> items = new ArrayList<>();
	private ClusterRenderer<T> renderer;
	private OnClusterClickListener<T> clusterClickListener;
	private OnClusterItemClickListener<T> itemClickListener;

	public ClusterManager(Context context, GoogleMap map) {
		this.map = map;
		renderer = new DefaultClusterRenderer<>(context, map, this);
	}

	public void setRenderer(ClusterRenderer<T> renderer) {
		this.renderer.onClustersChanged(Collections.<Cluster<T>>emptySet());
		this.renderer = renderer;
		cluster();
	}

	public void setOnClusterClickListener(OnClusterClickListener<T> listener) { clusterClickListener = listener; }
	public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) { itemClickListener = listener; }
	/** Shown from the next clustering on (a camera change or cluster()). */
	public void addItem(T item) { items.add(item); }
	public void clearItems() { items.clear(); }

	/**
	 * Runs at once on the calling thread, unlike the library's background task; the library also
	 * floors the zoom to a whole level and moves a taken item to a nearer later cluster, which
	 * this pass never does.
	 */
	public void cluster() {
		// Positions as fractions of the world, which is 256 dp * 2^zoom wide.
		double half = 50 / (256 * Math.pow(2, map.getCameraPosition().zoom));
		double[][] points = new double[items.size()][];
		for (int i = 0; i < points.length; i++) {
			LatLng position = items.get(i).getPosition();
			double sin = Math.sin(Math.toRadians(position.latitude));
			points[i] = new double[]{position.longitude / 360, Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
		}
		boolean[] taken = new boolean[points.length];
		Set<Cluster<T>> clusters = new LinkedHashSet<>();
		for (int i = 0; i < points.length; i++) {
			if (taken[i]) continue;
			ItemCluster<T> cluster = new ItemCluster<>(items.get(i).getPosition());
			for (int j = i; j < points.length; j++) {
				if (!taken[j] && Math.abs(points[j][0] - points[i][0]) <= half && Math.abs(points[j][1] - points[i][1]) <= half) {
					taken[j] = true;
					cluster.items.add(items.get(j));
				}
			}
			clusters.add(cluster);
		}
		renderer.onClustersChanged(clusters);
	}

	/**
	 * Reclusters on every change, pans included; the library's manager skips changes that keep the
	 * zoom.
	 */
	@Override
	public void onCameraChange(CameraPosition position) {
		cluster();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Cluster<T> cluster = renderer.getCluster(marker);
		if (cluster != null) return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
		T item = renderer.getClusterItem(marker);
		return item != null && itemClickListener != null && itemClickListener.onClusterItemClick(item);
	}

	/** Info windows of clusters and items have no listener of their own. */
	@Override
	public void onInfoWindowClick(Marker marker) {
	}

	private static class ItemCluster<T extends ClusterItem> implements Cluster<T> {
		private final LatLng position;
		final List<T> items = new ArrayList<>();

		ItemCluster(LatLng position) { this.position = position; }
		@Override public LatLng getPosition() { return position; }
		@Override public Collection<T> getItems() { return items; }
		@Override public int getSize() { return items.size(); }
	}
}
