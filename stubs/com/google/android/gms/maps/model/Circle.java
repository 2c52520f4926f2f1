// Stand-in for Google Maps' Circle: kept by its map until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
	private final List<Circle> map;
	private final CircleOptions options;

	/** Made by GoogleMap.addCircle, which passes its list of circles. */
	public Circle(CircleOptions options, List<Circle> map) {
		this.map = map;
		this.options = options;
		map.add(this);
	}

	public LatLng getCenter() { return options.center; }
	public double getRadius() { return options.radius; }
	public void remove() { map.remove(this); }
}
