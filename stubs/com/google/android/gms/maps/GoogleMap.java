// Stand-in for Google Maps' GoogleMap (Play services are not to be had here). No renderer: it keeps what it is given
// and calls the camera listener on each move and the loaded callback once its MapView has a size. clickMarker = a tap.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnCameraChangeListener { void onCameraChange(CameraPosition position); }
	public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
	public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
	public interface OnMapLoadedCallback { void onMapLoaded(); }

	final Handler handler = new Handler(Looper.getMainLooper());
	private final View view;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<>();
	private final List<Circle> circles = new ArrayList<>();
	private final int[] padding = new int[4];
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled, loaded;
	private OnCameraChangeListener cameraChangeListener;
	private OnMarkerClickListener markerClickListener;
	private OnMapLoadedCallback loadedCallback;

	GoogleMap(View view) {
		this.view = view;
	}

	void onLaidOut() {
		if (!loaded) {
			loaded = true;
			setOnMapLoadedCallback(loadedCallback);
		}
	}

	/** Called once, after the map has loaded; posted at once if it already has. */
	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
		loadedCallback = loaded ? null : callback;
		if (loaded && callback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onMapLoaded();
				}
			});
		}
	}

	public CameraPosition getCameraPosition() { return camera; }

	public void moveCamera(CameraUpdate update) {
		camera = update.resolve(view.getWidth() - padding[0] - padding[2], view.getHeight() - padding[1] - padding[3],
				view.getResources().getDisplayMetrics().density);
		if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
	}

	/** Nothing to animate without a renderer: the camera lands at once. */
	public void animateCamera(CameraUpdate update) { moveCamera(update); }

	public Marker addMarker(MarkerOptions options) { return new Marker(options, markers); }
	public Circle addCircle(CircleOptions options) { return new Circle(options, circles); }
	/** Stand-in: the markers on the map now. */
	public List<Marker> getMarkers() { return new ArrayList<>(markers); }

	public void clear() {
		markers.clear();
		circles.clear();
	}

	/** Stand-in: a tap on a marker; true when the listener consumed it. */
	public boolean clickMarker(Marker marker) {
		return markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}

	public UiSettings getUiSettings() { return uiSettings; }
	public void setMapType(int type) { mapType = type; }
	/**
	 * Only the flag is stored. The real map draws the my-location layer and throws
	 * SecurityException when location permission is missing; here a missing permission only makes
	 * getMyLocation return null.
	 */
	public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
	public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraChangeListener = listener; }
	public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
	/** Info windows are not drawn, so they get no taps. */
	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { }

	/** Pixels kept free at the edges; camera fits use the rest. */
	public void setPadding(int left, int top, int right, int bottom) {
		padding[0] = left;
		padding[1] = top;
		padding[2] = right;
		padding[3] = bottom;
	}

	/** The newest last known fix of the enabled providers, while the my-location layer is on. */
	public Location getMyLocation() {
		Location best = null;
		try {
			LocationManager lm = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
			for (String provider : myLocationEnabled ? lm.getProviders(true) : new ArrayList<String>()) {
				Location location = lm.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
			}
		} catch (SecurityException e) {
			return null;
		}
		return best;
	}
}
