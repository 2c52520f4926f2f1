// Stand-in for Google Maps' Marker: kept by its map (GoogleMap.getMarkers) until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
	private final List<Marker> map;
	private final LatLng position;
	private String title;
	private BitmapDescriptor icon;

	/** Made by GoogleMap.addMarker, which passes its list of markers. */
	public Marker(MarkerOptions options, List<Marker> map) {
		this.map = map;
		position = options.position;
		title = options.title;
		icon = options.icon;
		map.add(this);
	}

	public LatLng getPosition() { return position; }
	public String getTitle() { return title; }
	public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
	public void remove() { map.remove(this); }
}
