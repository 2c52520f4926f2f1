/*
 * Binds the title, description and map view fields of P2000DetailFragment through ButterKnife
 * after the base binder has run, and clears them on unbind. All three are required views, so a
 * layout without one of these ids fails binding.
 */
package com.evlalin.steden.ui.fragment;

import butterknife.ButterKnife;

import com.evlalin.zaandam.android.R;

public class P2000DetailFragment$$ViewBinder<T extends P2000DetailFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.description = finder.castView(finder.findRequiredView(source, R.id.description, "field 'description'"), R.id.description, "field 'description'");
        target.mapView = finder.castView(finder.findRequiredView(source, R.id.maps_view, "field 'mapView'"), R.id.maps_view, "field 'mapView'");
    }

    @Override public void unbind(T target) {
        // The base fields are released first, then these three, so no view references remain after
        // unbind.
        super.unbind(target);
        target.title = null;
        target.description = null;
        target.mapView = null;
    }
}
