package com.evlalin.steden.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.MapView;
import com.evlalin.zaandam.android.R;

public class CinemaDetailFragment$$ViewBinder
    implements butterknife.ButterKnife.ViewBinder
{

    public CinemaDetailFragment$$ViewBinder()
    {
    }

    /**
     * obj is the fragment and obj1 is the view to search. findRequiredView throws, naming the
     * field, when the layout lacks an id.
     */
    public void bind(butterknife.ButterKnife.Finder finder, Object obj, Object obj1)
    {
        obj = (CinemaDetailFragment)obj;
        ((CinemaDetailFragment) (obj)).banner = (SimpleDraweeView)finder.castView((View)finder.findRequiredView(obj1, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
        ((CinemaDetailFragment) (obj)).name = (TextView)finder.castView((View)finder.findRequiredView(obj1, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        ((CinemaDetailFragment) (obj)).location = (TextView)finder.castView((View)finder.findRequiredView(obj1, R.id.location, "field 'location'"), R.id.location, "field 'location'");
        ((CinemaDetailFragment) (obj)).mapView = (MapView)finder.castView((View)finder.findRequiredView(obj1, R.id.maps_view, "field 'mapView'"), R.id.maps_view, "field 'mapView'");
        ((CinemaDetailFragment) (obj)).buttonHolder = (LinearLayout)finder.castView((View)finder.findRequiredView(obj1, R.id.button_holder, "field 'buttonHolder'"), R.id.button_holder, "field 'buttonHolder'");
    }

    /**
     * This clears every bound field, which the fragment's mapView null checks rely on.
     */
    public void unbind(Object obj)
    {
        obj = (CinemaDetailFragment)obj;
        ((CinemaDetailFragment) (obj)).banner = null;
        ((CinemaDetailFragment) (obj)).name = null;
        ((CinemaDetailFragment) (obj)).location = null;
        ((CinemaDetailFragment) (obj)).mapView = null;
        ((CinemaDetailFragment) (obj)).buttonHolder = null;
    }
}
