/*
 * Binds the map fragment's refresh layout and map view to its fields by resource id, after the
 * parent binder has bound its own fields; unbind reverses this, clearing both fields after the
 * parent unbinds.
 */
package com.evlalin.steden.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.google.android.gms.maps.MapView;
import com.evlalin.steden.ui.widget.ManualSwipeRefreshLayout;
import com.evlalin.zaandam.android.R;

public class MapViewFragment$$ViewBinder<T extends com.evlalin.steden.ui.fragment.MapViewFragment> extends com.evlalin.steden.ui.fragment.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails, naming the field, if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapview, "field 'mapView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Dropping the references lets the old views be released while the fragment lives on.
    target.refreshLayout = null;
    target.mapView = null;
  }
}
