// Stand-in for Google Maps' CircleOptions.
package com.google.android.gms.maps.model;

public final class CircleOptions {
	LatLng center;
	double radius;
	int strokeColor = 0xFF000000;

	public CircleOptions center(LatLng center) { this.center = center; return this; }
	/** Radius in metres. */
	public CircleOptions radius(double radius) { this.radius = radius; return this; }
	public CircleOptions strokeColor(int color) { strokeColor = color; return this; }
}
