/*
 * Shows one cinema: a header with its name, address, icon and background image over a pager. The
 * pager has one page of movies per day, followed by a final page of venue details. onCreateView
 * loads the venue and its AppView, stores them through setModel and setAppView, hides the content
 * and calls loadMovies. loadMovies reads and groups the movies on the app's executor, then posts
 * back to the main thread to build the pages and fill the header. requestCounter lets a load drop
 * its result when a newer load has started.
 */
package com.evlalin.steden.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.AppViewDao;
import com.evlalin.steden.data.CinemaMovie;
import com.evlalin.steden.data.CinemaMovieDao;
import com.evlalin.steden.data.Image;
import com.evlalin.steden.data.ImageRelation;
import com.evlalin.steden.data.MovieRelation;
import com.evlalin.steden.data.Venue;
import com.evlalin.steden.data.VenueDao;
import com.evlalin.steden.ui.adapter.CinemaPagerAdapter;
import com.evlalin.steden.ui.widget.ManualSwipeRefreshLayout;
import com.evlalin.steden.util.Analytics;
import com.evlalin.steden.util.DatabaseHelper;
import com.evlalin.steden.util.ImageLoader;
import com.evlalin.zaandam.android.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class CinemaFragment extends BaseFragment {
    @Bind(R.id.content)
    protected LinearLayout content;
    @Bind(R.id.title)
    protected TextView title;
    @Bind(R.id.subtitle)
    protected TextView subtitle;
    @Bind(R.id.cinema_icon)
    protected SimpleDraweeView icon;
    @Bind(R.id.viewpager)
    protected ViewPager viewPager;
    @Bind(R.id.background)
    protected SimpleDraweeView background;
    @Bind(R.id.pager_indicator)
    protected CirclePageIndicator pagerIndicator;
    @Bind(R.id.refresh_layout)
    protected ManualSwipeRefreshLayout refreshLayout;

    /**
     * Incremented by each loadMovies call. A load applies its result only while the counter still
     * equals the value it captured.
     */
    public int requestCounter = 0;

    /**
     * cinemaId is unboxed when put into the bundle under cinema.id, so it must not be null.
     * onCreateView reads it back with a default of -1.
     */
    public static CinemaFragment newInstance(Long cinemaId) {
        CinemaFragment cinemaFragment = new CinemaFragment();

        Bundle args = new Bundle();
        args.putLong("cinema.id", cinemaId);

        cinemaFragment.setArguments(args);

        return cinemaFragment;
    }

    /**
     * Created by the first completed load and reused afterwards, so later loads only replace its
     * fragment array.
     */
    CinemaPagerAdapter pagerAdapter;

    /**
     * Turns on the refresh spinner, then does the database work on the executor. Views are touched
     * only inside the Runnable posted to the main looper.
     */
    private void loadMovies() {
        refreshLayout.setRefreshingSafe(true);

        requestCounter++;
        final int request = requestCounter;

        CityApp.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List<CinemaMovie> movies = new ArrayList<CinemaMovie>();
                final List<Image> images = new ArrayList<Image>();

                CinemaMovieDao movieDao = DatabaseHelper.getDaoSession(getContext()).getCinemaMovieDao();
                
                // The venue comes from getModel, which onCreateView sets before calling this. With
                // no model, nothing is posted and the spinner stays on.
                final Venue venue = (Venue) getModel();
                if (venue != null) {
                    for (MovieRelation movieRelation : venue.getMovieRelations()) {
                        // Relations whose movie id has no matching row are skipped.
                        CinemaMovie movie = movieDao.load(movieRelation.getMovieId());
                        if (movie != null) {
                            movies.add(movie);
                        }
                    }

                    for (ImageRelation imageRelation : venue.getImageRelations()) {
                        images.add(imageRelation.getImage());
                    }

                    // Skip the result when a newer load has been started meanwhile
                    if (requestCounter == request) {
                        final Map<Date, List<CinemaMovie>> movieDayMap = new HashMap<Date, List<CinemaMovie>>();

                        for (CinemaMovie movie : movies) {
                            // Only showings later than one hour ago are kept. At 20:30 the cutoff
                            // is 19:30, so a 19:45 showing is kept and a 19:15 showing is dropped.
                            if (movie.getDate().after(new DateTime(new Date()).minusHours(1).toDate())) {

                                // The key drops the time of day through the year, month and day
                                // Date constructor, which uses local time. Every showing on the
                                // same calendar day therefore shares one key.
                                Date key = new Date(movie.getDate().getYear(), movie.getDate().getMonth(), movie.getDate().getDate());
                                List<CinemaMovie> dayMovies = movieDayMap.get(key);

                                if (dayMovies == null) {
                                    dayMovies = new LinkedList<CinemaMovie>();
                                }

                                dayMovies.add(movie);

                                // The put is needed for the first movie of a day, because its new
                                // list is not in the map until this line.
                                movieDayMap.put(key, dayMovies);
                            }
                        }

                        for (Date date : movieDayMap.keySet()) {
                            List<CinemaMovie> dayMovies = movieDayMap.get(date);

                            // Within a day, showings sort by start time, and equal times sort by
                            // title.
                            Collections.sort(dayMovies, new Comparator<CinemaMovie>() {
                                @Override
                                public int compare(CinemaMovie lhs, CinemaMovie rhs) {
                                    int dateMatch = lhs.getDate().compareTo(rhs.getDate());

                                    if (dateMatch == 0) {
                                        return lhs.getTitle().compareTo(rhs.getTitle());
                                    }

                                    return dateMatch;
                                }
                            });

                            movieDayMap.put(date, dayMovies);
                        }

                        CityApp.log("Cinema: " + movies.size() + " movies and " + images.size() + " images");

                        // Views may only be changed on the main thread, so building the pages is
                        // posted there.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The spinner is turned off for every posted result, including one
                                // that a newer load has superseded.
                                refreshLayout.setRefreshingSafe(false);

                                // A superseded load, or a fragment no longer attached to an
                                // activity, skips the view updates. The code below needs the
                                // activity for the window size.
                                if (requestCounter == request && getActivity() != null) {
                                    if (!venue.getImageRelations().isEmpty()) {
                                        Image image = venue.getImageRelations().get(0).getImage();

                                        if (image != null) {
                                            View view = getActivity().getWindow().getDecorView();
                                            // The background image is requested at the size of the
                                            // window's decor view.
                                            ImageLoader.loadUriRounded(background, Uri.parse(image.getImage()), view.getWidth(), view.getHeight(), null);
                                        }
                                    }

                                    // The current page is kept so that a reload stays on the same
                                    // page instead of jumping back to the first day.
                                    int startPage = viewPager.getCurrentItem();

                                    if (pagerAdapter == null) {
                                        pagerAdapter = new CinemaPagerAdapter(getChildFragmentManager());
                                        viewPager.setAdapter(pagerAdapter);
                                    }

                                    List<Date> days = new ArrayList<Date>(movieDayMap.keySet());
                                    Collections.sort(days);

                                    Date now = new Date();

                                    Date dayToDisplayFrom = new DateTime(now).minusHours(1).toDate();
                                    // The first day shown is the calendar day of one hour ago. At
                                    // 00:30 that is the previous day, which matches the one-hour
                                    // cutoff used when grouping.
                                    dayToDisplayFrom = new Date(dayToDisplayFrom.getYear(), dayToDisplayFrom.getMonth(), dayToDisplayFrom.getDate());

                                    List<Fragment> fragments = new LinkedList<Fragment>();

                                    for (Date day : days) {
                                        if (day.after(dayToDisplayFrom) || day.equals(dayToDisplayFrom)) {
                                            List<CinemaMovie> dayMovies = movieDayMap.get(day);

                                            CinemaMovieListFragment cinemaMovieListFragment = new CinemaMovieListFragment();
                                            cinemaMovieListFragment.setMovies(dayMovies, getAppView());

                                            fragments.add(cinemaMovieListFragment);
                                        }
                                    }

                                    // The venue detail page is always added after the day pages,
                                    // so it is the last page.
                                    fragments.add(CinemaDetailFragment.newInstance(getAppView().getId(), venue.getId()));

                                    pagerAdapter.setFragments(fragments.toArray(new Fragment[fragments.size()]));

                                    viewPager.setCurrentItem(startPage);

                                    content.setVisibility(View.VISIBLE);
                                    title.setText(venue.getName());
                                    subtitle.setText(venue.getAddress() + ", " + venue.getZipcode() + " " + venue.getCity());

                                    if(venue.getIcon() != null)
                                    {
                                        ImageLoader.loadUrl(icon, venue.getIcon().getImage(), CityApp.dpToPx(50f), CityApp.dpToPx(50f));
                                    }

                                    // The indicator is attached once the adapter has its
                                    // fragments, and notifyDataSetChanged makes the pager pick up
                                    // the new array.
                                    pagerIndicator.setViewPager(viewPager);
                                    pagerAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_cinema, container, false);
        ButterKnife.bind(this, rootView);

        // A missing cinema.id falls back to -1. The venue's view identifier then selects the
        // AppView.
        Venue venue = DatabaseHelper.getDaoSession(getContext()).getVenueDao().queryBuilder().where(VenueDao.Properties.Id.eq(getArguments().getLong("cinema.id", -1))).unique();
        setAppView(CityApp.getDaoSession().getAppViewDao().queryBuilder().where(AppViewDao.Properties.Identifier.eq(venue.getViewIdentifier())).unique());
        setModel(venue);

        // The content stays hidden until the first load posts its result.
        content.setVisibility(View.GONE);

        loadMovies();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // A screen view is sent with the display title each time the fragment starts.
        Analytics.sendScreenView(getContext(), getDisplayTitle());
    }
}
