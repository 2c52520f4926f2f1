package com.evlalin.steden.ui.fragment;

import android.view.View;
import android.widget.ListView;

import com.evlalin.zaandam.android.R;

/**
 * Binds movieList by R.id.movieList and throws, naming the field, if the layout lacks it. unbind
 * sets the field back to null.
 */
public class CinemaMovieListFragment$$ViewBinder
    implements butterknife.ButterKnife.ViewBinder
{

    public CinemaMovieListFragment$$ViewBinder()
    {
    }

    public void bind(butterknife.ButterKnife.Finder finder, Object obj, Object obj1)
    {
        obj = (CinemaMovieListFragment)obj;
        ((CinemaMovieListFragment) (obj)).movieList = (ListView)finder.castView((View)finder.findRequiredView(obj1, R.id.movieList, "field 'movieList'"), R.id.movieList, "field 'movieList'");
    }

    public void unbind(Object obj)
    {
        obj = (CinemaMovieListFragment)obj;
        ((CinemaMovieListFragment) (obj)).movieList = null;
    }
}
