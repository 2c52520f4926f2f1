/*
 * Lists one day's showings. The parent supplies the movies and the AppView through setMovies
 * before the view is created. onCreateView hands the list to a MovieAdapter, and tapping a row
 * opens that movie's ticket URL in a web view through the hosting activity.
 */
package com.evlalin.steden.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.CinemaMovie;
import com.evlalin.steden.ui.FragmentHost;
import com.evlalin.steden.ui.adapter.MovieAdapter;
import com.evlalin.zaandam.android.R;

import java.util.ArrayList;
import java.util.List;

public class CinemaMovieListFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Starts empty, so a page whose view is created without setMovies shows no rows.
     */
    public List<CinemaMovie> movies = new ArrayList<CinemaMovie>();
    private AppView appView;

    @Bind(R.id.movieList)
    protected ListView movieList;

    /**
     * Call this before the view is created, because onCreateView builds the adapter from this
     * list.
     */
    public void setMovies(List<CinemaMovie> movies, AppView appView) {
        this.movies = movies;
        this.appView = appView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_movielist, container, false);
        ButterKnife.bind(this, rootView);

        movieList.setDividerHeight(0);
        movieList.setAdapter(new MovieAdapter(getContext(), movies));
        movieList.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The movie is taken from the adapter at the tapped position. The activity must implement
        // FragmentHost. The web view receives the ticket URL, the movie and AppView ids, and the
        // label Film.
        CinemaMovie movie = (CinemaMovie) movieList.getAdapter().getItem(position);

        if(movie != null)
        {
            ((FragmentHost) getActivity()).showFragment(WebViewFragment.newInstance(movie.getTicketUrl(), movie.getId(), appView.getId(), null, null, "Film"), false);
        }
    }
}
