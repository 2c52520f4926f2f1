/*
 * Connects the movieList field of a CinemaMovieListFragment to the list view in its layout, naming
 * the field when the id is missing. unbind sets the field back to null.
 */
package com.evlalin.steden.ui.fragment;

import com.evlalin.zaandam.android.R;

public class CinemaMovieListFragment$$ViewBinder<T extends CinemaMovieListFragment>
    implements butterknife.ButterKnife.ViewBinder<T>
{

    public CinemaMovieListFragment$$ViewBinder()
    {
    }

    public void bind(butterknife.ButterKnife.Finder finder, T target, Object source)
    {
        target.movieList = finder.castView(finder.findRequiredView(source, R.id.movieList, "field 'movieList'"), R.id.movieList, "field 'movieList'");
    }

    public void unbind(T target)
    {
        target.movieList = null;
    }
}
