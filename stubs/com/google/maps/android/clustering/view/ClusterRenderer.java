// Stand-in for android-maps-utils' ClusterRenderer: puts clusters on the map, tells what a marker stands for.
package com.google.maps.android.clustering.view;

import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Set;

public interface ClusterRenderer<T extends ClusterItem> {
	void onClustersChanged(Set<? extends Cluster<T>> clusters);

	Cluster<T> getCluster(Marker marker);

	T getClusterItem(Marker marker);
}
