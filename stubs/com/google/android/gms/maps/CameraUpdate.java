// Stand-in for Google Maps' CameraUpdate: to a point and zoom, or to the zoom fitting a box into the map
// (Mercator, the world 256 dp wide at zoom 0).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
	private final LatLng target;
	private final float zoom;
	private final LatLngBounds bounds;
	private final int padding;

	CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
		this.padding = padding;
	}

	CameraPosition resolve(int width, int height, float density) {
		// Zoom is clamped to a fixed 0 to 21 here, while the real map clamps to its own minimum
		// and maximum zoom levels.
		if (bounds == null) return new CameraPosition(target, Math.max(0, Math.min(21, zoom)));
		if (width <= 0 || height <= 0) throw new IllegalStateException("Map size can't be 0: the map view has not been laid out yet.");
		double west = bounds.southwest.longitude;
		double lngSpan = (bounds.northeast.longitude - west + 360) % 360;
		double north = mercator(bounds.northeast.latitude), south = mercator(bounds.southwest.latitude);
		double zoomX = Math.log((width - 2 * padding) / density / (256 * lngSpan / 360)) / Math.log(2);
		double zoomY = Math.log((height - 2 * padding) / density / (256 * (north - south) / (2 * Math.PI))) / Math.log(2);
		double lat = Math.toDegrees(2 * Math.atan(Math.exp((north + south) / 2)) - Math.PI / 2);
		return new CameraPosition(new LatLng(lat, west + lngSpan / 2), (float) Math.max(0, Math.min(21, Math.min(zoomX, zoomY))));
	}

	private static double mercator(double latitude) {
		return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
	}
}
