// Stand-in for android-maps-utils' SphericalUtil: great-circle math on a sphere of the earth's mean radius.
package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;

public final class SphericalUtil {
	private static final double EARTH_RADIUS = 6371009;

	/** The point distance metres from from, heading degrees clockwise from north. */
	public static LatLng computeOffset(LatLng from, double distance, double heading) {
		double d = distance / EARTH_RADIUS, h = Math.toRadians(heading), lat = Math.toRadians(from.latitude);
		double sinLat = Math.sin(lat) * Math.cos(d) + Math.cos(lat) * Math.sin(d) * Math.cos(h);
		double dLng = Math.atan2(Math.sin(h) * Math.sin(d) * Math.cos(lat), Math.cos(d) - Math.sin(lat) * sinLat);
		return new LatLng(Math.toDegrees(Math.asin(sinLat)), from.longitude + Math.toDegrees(dLng));
	}
}
