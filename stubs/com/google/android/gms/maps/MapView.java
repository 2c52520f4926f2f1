// Stand-in for Google Maps' MapView: a plain FrameLayout (no renderer) owning a GoogleMap that counts as loaded
// once the view has a size.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private GoogleMap map;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFE8E4DC);
	}

	/**
	 * Never null here, whereas the real getMap can return null when Google Play services are not
	 * available.
	 */
	public final GoogleMap getMap() {
		if (map == null) map = new GoogleMap(this);
		return map;
	}

	public void getMapAsync(final OnMapReadyCallback callback) {
		getMap().handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onMapReady(map);
			}
		});
	}

	// No renderer, tiles or caches: nothing to restore, save, start, stop or drop.
	public final void onCreate(Bundle savedInstanceState) {
	}

	public final void onSaveInstanceState(Bundle outState) {
	}

	public final void onResume() {
	}

	public final void onPause() {
	}

	public final void onLowMemory() {
	}

	public final void onDestroy() {
		if (map != null) map.clear();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) getMap().onLaidOut();
	}
}
