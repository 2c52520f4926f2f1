/*
 * Connects the five view fields of a CinemaDetailFragment to views in its inflated layout, and
 * clears them again. bind looks up each id in the source view and casts the match to the field's
 * type. unbind sets each field back to null so the fragment holds no view references once its
 * views are gone.
 */
package com.evlalin.steden.ui.fragment;

import com.evlalin.zaandam.android.R;

public class CinemaDetailFragment$$ViewBinder<T extends CinemaDetailFragment>
    implements butterknife.ButterKnife.ViewBinder<T>
{

    public CinemaDetailFragment$$ViewBinder()
    {
    }

    /**
     * target is the fragment and source is the view to search. findRequiredView throws, naming the
     * field, when the layout lacks an id.
     */
    public void bind(butterknife.ButterKnife.Finder finder, T target, Object source)
    {
        target.banner = finder.castView(finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
        target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.location = finder.castView(finder.findRequiredView(source, R.id.location, "field 'location'"), R.id.location, "field 'location'");
        target.mapView = finder.castView(finder.findRequiredView(source, R.id.maps_view, "field 'mapView'"), R.id.maps_view, "field 'mapView'");
        target.buttonHolder = finder.castView(finder.findRequiredView(source, R.id.button_holder, "field 'buttonHolder'"), R.id.button_holder, "field 'buttonHolder'");
    }

    /**
     * Sets to null exactly the five fields that bind assigns, so a field added to bind needs a
     * matching line here.
     */
    public void unbind(T target)
    {
        target.banner = null;
        target.name = null;
        target.location = null;
        target.mapView = null;
        target.buttonHolder = null;
    }
}
