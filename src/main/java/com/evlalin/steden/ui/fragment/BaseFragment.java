/*
 * Base for the app's content fragments: it holds an optional AppView and a typed model, derives
 * the toolbar title, subtitle, colors, info text and info video from them, and pushes these to the
 * host activity's action bar and toolbar. The setters store their value and then call
 * updateToolbar, which rewrites title and subtitle and then runs applyColors; onResume repeats
 * this through showActionBar. The options menu gets info and share items only while the host
 * reports this fragment as current, and the info item opens a dialog built from the same info
 * getters. The toolbar and color paths cast the activity to ManagerActivity and FragmentHost, so
 * they need the fragment attached to such an activity.
 */
package com.evlalin.steden.ui.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.CityAppDataHelper;
import com.evlalin.steden.data.AgendaItem;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.CinemaMovie;
import com.evlalin.steden.data.CityAppItem;
import com.evlalin.steden.data.NewsItem;
import com.evlalin.steden.data.Venue;
import com.evlalin.steden.ui.FragmentHost;
import com.evlalin.steden.ui.activity.ManagerActivity;
import com.evlalin.steden.util.ColorUtils;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.steden.util.SubviewType;
import com.evlalin.steden.util.ViewType;
import com.evlalin.zaandam.android.R;

public abstract class BaseFragment<T> extends Fragment {

    /**
     * Walks the view tree recursively. ImageViews get a SRC_ATOP filter, so their drawn pixels
     * take titleColor while keeping their own alpha. Nested groups are descended, and TextViews
     * get both their compound drawables and their text recolored.
     */
    public static void tintViews(ViewGroup vg, int titleColor) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            if (v instanceof ImageView) {
                ImageView v2 = (ImageView) v;
                v2.setColorFilter(new PorterDuffColorFilter(titleColor, PorterDuff.Mode.SRC_ATOP));
            } else if (v instanceof ViewGroup) {
                tintViews((ViewGroup) v, titleColor);
            } else if (v instanceof TextView) {
                TextView v2 = (TextView) v;
                Drawable[] icons = v2.getCompoundDrawables();
                for (Drawable icon : icons) {
                    if (icon != null) {
                        // mutate() gives this view its own drawable state, so the filter does not
                        // leak to other views that share the same drawable resource.
                        icon = icon.mutate();
                        icon.setColorFilter(new PorterDuffColorFilter(titleColor, PorterDuff.Mode.SRC_ATOP));
                    }
                }
                // Sets the four drawables (left, top, right, bottom) again so the view holds the
                // mutated copies; setCompoundDrawables keeps each drawable's current bounds.
                v2.setCompoundDrawables(icons[0], icons[1], icons[2], icons[3]);
                v2.setTextColor(titleColor);
            }
        }
    }

    /**
     * Needs an attached activity. With an AppView or a video id set, the dialog opens even when
     * the info text is empty.
     */
    private void showInfoDialog() {
        if (getActivity() != null) {
            if (appView != null || StringUtils.hasText(getInfoText()) || StringUtils.hasText(getInfoYoutubeId())) {
                InfoDialogFragment.newInstance(getInfoText(), getInfoYoutubeId()).show(getChildFragmentManager(), "InfoDialog");
            }
        }
    }

    /**
     * Both types are derived from appView in setAppView and are null whenever no AppView is set.
     */
    private ViewType viewType;
    private SubviewType subviewType;
    /**
     * Null means unset: getTintColor then reports black, and applyColors leaves the toolbar
     * background, status bar and task description alone.
     */
    private Integer tintColor;
    private AppView appView;
    private T model;
    private String titleOverride;
    private String subtitleOverride;
    /**
     * Null means unset: getTitleColor then reports white, and applyColors skips recoloring the
     * toolbar.
     */
    Integer titleColor;
    /**
     * Changed only through setShareEnabled, which rebuilds the menu when the value flips.
     */
    private boolean shareEnabled = false;

    /**
     * Filled by the generated binder as an optional view, so it stays null for layouts without
     * this id.
     */
    @Bind(R.id.infotext)
    protected TextView infoText;

    @Bind(R.id.infotext_overlay)
    protected LinearLayout infotextOverlay;

    /**
     * Without an action bar, only the colors are applied. An empty title or subtitle is cleared to
     * null, so a value set earlier does not linger.
     */
    private void updateToolbar() {
        if (getActionBar() != null) {
            if (StringUtils.hasText(getTitle())) {
                getActionBar().setTitle(getTitle());
                // toggled off and on so the action bar redraws the title
                getActionBar().setDisplayShowTitleEnabled(false);
                getActionBar().setDisplayShowTitleEnabled(true);
            } else {
                getActionBar().setTitle(null);
            }
            // The subtitle uses the same off-and-on toggle so the action bar redraws after it
            // changes.
            if (StringUtils.hasText(getSubtitle())) {
                getActionBar().setSubtitle(getSubtitle());
                getActionBar().setDisplayShowTitleEnabled(false);
                getActionBar().setDisplayShowTitleEnabled(true);
            } else {
                getActionBar().setSubtitle(null);
            }
        }
        applyColors();
    }

    public void setModel(T model) {
        this.model = model;
        updateToolbar();
    }

    /**
     * Set only once player initialization succeeds, so the scroll listener has to handle it still
     * being null.
     */
    YouTubePlayer youTubePlayer = null;

    /**
     * Does nothing for a null or empty id. Otherwise it adds a player fragment to the activity's
     * youtube_video container, initializes it asynchronously, and pauses playback on any scroll of
     * the fragment's scrollview. It uses getActivity() and getView(), so it needs an attached
     * activity and a created view.
     */
    protected void initYouTubePlayer(final String videoId) {
        if (StringUtils.hasText(videoId)) {
            YouTubePlayerFragment playerFragment =
                    YouTubePlayerFragment.newInstance();
            // YouTubePlayerFragment is a framework android.app.Fragment, not a support fragment,
            // so it goes through the activity's framework fragment manager rather than this
            // fragment's child manager.
            getActivity().getFragmentManager().beginTransaction().add(R.id.youtube_video, playerFragment).commit();

            playerFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                    // Loads the requested video as soon as the player is ready, and hides its
                    // fullscreen button.
                    player.loadVideo(videoId);
                    player.setShowFullscreenButton(false);
                    youTubePlayer = player;

                }

                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

                }
            });

            // Without a scrollview in the layout, no listener is added and playback is never
            // paused by scrolling.
            ScrollView scrollView = (ScrollView) getView().findViewById(R.id.scrollview);
            if (scrollView != null) {
                scrollView.getViewTreeObserver().addOnScrollChangedListener(new
                        ViewTreeObserver.OnScrollChangedListener() {

                            @Override
                            public void onScrollChanged() {
                                if (youTubePlayer != null) {
                                    youTubePlayer.pause();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException on anything else. For example, "#FF0000" becomes 0xFFFF0000.
     */
    public void setColors(String tintColorHex, String titleColorHex) {
        tintColor = Color.parseColor(tintColorHex);
        titleColor = Color.parseColor(titleColorHex);
        updateToolbar();
    }

    /**
     * Only an actual change invalidates the host menu, which makes onCreateOptionsMenu run again.
     * Setting the same value twice does nothing.
     */
    public void setShareEnabled(boolean enabled) {
        if (shareEnabled != enabled) {
            shareEnabled = enabled;
            if (getFragmentHost() != null) {
                getFragmentHost().invalidateOptionsMenu();
            }
        }
    }

    /**
     * A null AppView clears both types but keeps the tint and title colors set earlier. A non-null
     * one overwrites both colors, and its color strings must be parseable or this throws.
     */
    public void setAppView(AppView appView) {
        this.appView = appView;
        if (appView != null) {
            this.viewType = ViewType.fromName(appView.getViewType());
            this.subviewType = SubviewType.fromName(appView.getSubviewType());
            this.tintColor = Color.parseColor(appView.getTintColor());
            this.titleColor = Color.parseColor(appView.getTitleColor());
        } else {
            this.viewType = null;
            this.subviewType = null;
        }
        updateToolbar();
    }

    public void setTitleOverride(String titleOverride) {
        this.titleOverride = titleOverride;
        updateToolbar();
    }

    public void setSubtitleOverride(String subtitleOverride) {
        this.subtitleOverride = subtitleOverride;
        updateToolbar();
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * The fallback is only reported here. The field stays null, so applyColors still treats the
     * tint as unset.
     */
    public Integer getTintColor() {
        if (tintColor == null) {
            return Integer.valueOf(Color.BLACK);
        } else {
            return tintColor;
        }
    }

    public Integer getTitleColor() {
        if (titleColor == null) {
            return Integer.valueOf(Color.WHITE);
        } else {
            return titleColor;
        }
    }

    public ViewType getViewType() {
        return viewType;
    }

    public SubviewType getSubviewType() {
        return subviewType;
    }

    /**
     * Falls back to the application context while detached. Callers that cast the result to
     * ManagerActivity, such as applyColors, therefore still need an attached activity.
     */
    @Override
    public Context getContext() {
        return getActivity() != null ? getActivity() : CityApp.getAppContext();
    }

    public FragmentHost getFragmentHost() {
        return (FragmentHost) getActivity();
    }

    /**
     * Throws if the fragment is detached or the host is not a ManagerActivity.
     */
    public android.support.v7.app.ActionBar getActionBar() {
        return ((ManagerActivity) getActivity()).getSupportActionBar();
    }

    /**
     * A set model takes precedence. A model that is not a Venue yields null even when the AppView
     * has a video id, because appView is read only when model is null.
     */
    public String getInfoYoutubeId() {
        String res = null;
        if (model != null) {
            if (model instanceof Venue) {
                res = ((Venue) model).getInfoYoutubeId();
            }
        } else if (appView != null) {
            res = appView.getInfoYoutubeId();
        }
        return res;
    }

    public void showActionBar() {
        if (!getActionBar().isShowing()) {
            getActionBar().show();
        }
        updateToolbar();
    }

    /**
     * As with the video id, a non-null model of another type yields null and never falls back to
     * the AppView's info text.
     */
    public String getInfoText() {
        String res = null;
        if (model != null) {
            if (model instanceof Venue) {
                res = ((Venue) model).getInfoText();
            } else if (model instanceof CityAppItem) {
                res = ((CityAppItem) model).getInfoText();
            }
        } else if (appView != null) {
            res = appView.getInfoText();
        }
        return res;
    }

    /**
     * Tries the override first, then the model's title or name by its type, then the AppView name,
     * and finally the current city name. A model of one of the five listed types with an empty
     * title skips the AppView name and goes straight to the city name.
     */
    public String getTitle() {
        if (StringUtils.hasText(titleOverride)) {
            return titleOverride;
        }
        if (model instanceof CinemaMovie) {
            CinemaMovie v = (CinemaMovie) model;
            if (StringUtils.hasText(v.getTitle())) {
                return v.getTitle();
            }
        } else if (model instanceof CityAppItem) {
            CityAppItem v = (CityAppItem) model;
            if (StringUtils.hasText(v.getName())) {
                return v.getName();
            }
        } else if (model instanceof NewsItem) {
            NewsItem v = (NewsItem) model;
            if (StringUtils.hasText(v.getTitle())) {
                return v.getTitle();
            }
        } else if (model instanceof AgendaItem) {
            AgendaItem v = (AgendaItem) model;
            if (StringUtils.hasText(v.getTitle())) {
                return v.getTitle();
            }
        } else if (model instanceof Venue) {
            Venue v = (Venue) model;
            if (StringUtils.hasText(v.getName())) {
                return v.getName();
            }
        } else if (appView != null && StringUtils.hasText(appView.getName())) {
            return appView.getName();
        }
        return CityAppDataHelper.getCurrentName();
    }

    /**
     * Unlike getTitle, the AppView subtitle is reached whenever the model branches produce
     * nothing, and the result is null if that is empty too. For an AgendaItem with a location and
     * both dates, the result is the location, a newline, then "start - end".
     */
    public String getSubtitle() {
        if (StringUtils.hasText(subtitleOverride)) {
            return subtitleOverride;
        } else if (model instanceof Venue && StringUtils.hasText(getAddressLine())) {
            return getAddressLine();
        } else if (model instanceof com.evlalin.steden.data.NewsItem) {
            com.evlalin.steden.data.NewsItem v = (NewsItem) model;
            if (v.getDate() != null) {
                // The "dd MMMM yyyy" pattern gives a two-digit day, the full month name in the
                // default locale, and a four-digit year.
                return (new java.text.SimpleDateFormat("dd MMMM yyyy").format((v.getDate())));
            }
        } else if (model instanceof AgendaItem) {
            AgendaItem v = (AgendaItem) model;
            if (v.getStartDate() != null) {
                java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("dd MMMM yyyy");
                // Stays empty without a location, so the subtitle then starts with the date.
                String loc = "";
                if (StringUtils.hasText(v.getLocation())) {
                    loc = v.getLocation() + "\n";
                }
                if (v.getEndDate() != null) {
                    return loc + format.format(v.getStartDate()) + " - " + format.format(v.getEndDate());
                } else {
                    return loc + format.format(v.getStartDate());
                }
            }
        }
        if (appView != null && StringUtils.hasText(appView.getSubtitle())) {
            return appView.getSubtitle();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only the current fragment adds items to the shared menu. Id 2 is info and id 1 is share.
        // Removing before adding keeps at most one of each when the menu is rebuilt.
        if (getFragmentHost() != null && getFragmentHost().isFragmentCurrent(this)) {
            // An AppView alone does not add the info item here, even though showInfoDialog would
            // accept it.
            if (StringUtils.hasText(getInfoText()) || StringUtils.hasText(getInfoYoutubeId())) {
                menu.removeItem(2);
                MenuItemCompat.setShowAsAction(menu.add(0, 2, 1, R.string.info).setIcon(R.drawable.icon_info), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            }
            if (shareEnabled) {
                menu.removeItem(1);
                MenuItemCompat.setShowAsAction(menu.add(0, 1, 1, getContext().getString(R.string.delen)).setIcon(R.drawable.ic_share_white_24dp), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the info item is handled here. Everything else, including share, returns false so
        // the selection continues to other handlers.
        super.onOptionsItemSelected(item);
        if (getFragmentHost() != null && getFragmentHost().isFragmentCurrent(this)) {
            int id = item.getItemId();
            if (id == 2) {
                showInfoDialog();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-shows the action bar and reapplies title and colors, so returning to this
        // fragment restores its toolbar.
        showActionBar();
    }

    public AppView getAppView() {
        return appView;
    }

    public Object getModel() {
        return model;
    }

    /**
     * Produces "Title (Subtitle)", or just the title when the subtitle is null, and uses the
     * class's simple name only when the title is null. Each call recomputes title and subtitle.
     */
    public String getDisplayTitle() {
        if (getTitle() != null) {
            if (getSubtitle() != null) {
                return getTitle() + " (" + getSubtitle() + ")";
            } else {
                return getTitle();
            }
        } else {
            return getClass().getSimpleName();
        }
    }

    /**
     * Needs a host toolbar source and an attached ManagerActivity. The status bar gets a darkened
     * tint, and on Lollipop and later the recents entry gets the title and tint.
     */
    public void applyColors() {
        Toolbar toolbar = getFragmentHost().getToolbar();
        final ManagerActivity activity = (ManagerActivity) getContext();
        if (tintColor != null) {
            if (toolbar != null) {
                toolbar.setBackgroundDrawable(new ColorDrawable(tintColor));
            }
            ColorUtils.setStatusBarColor(activity.getWindow(), ColorUtils.darken(tintColor));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // OR-ing in 0xff000000 forces full alpha because the task description color must
                // be opaque. For example, 0x00336699 becomes 0xFF336699.
                activity.setTaskDescription(new ActivityManager.TaskDescription(getTitle(), null, tintColor | 0xff000000));
            }
        }
        if (titleColor != null && toolbar != null) {
            try {
                toolbar.setTitleTextColor(titleColor);
                toolbar.setSubtitleTextColor(titleColor);
                // Posting runs the tint after the work currently queued on the UI thread, so views
                // the toolbar creates in the meantime are tinted too.
                toolbar.post(new Runnable() {
                    @Override
                    public void run() {
                        tintViews(toolbar, titleColor);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for anything but a Venue. Otherwise it joins the non-null address, zipcode and
     * city with ", ": address "A", no zipcode and city "C" give "A, C", and all null gives "".
     * getSubtitle then rejects the empty string.
     */
    protected String getAddressLine() {
        String res = null;
        if (model instanceof Venue) {
            res = "";
            Venue v = (Venue) model;
            if (v.getAddress() != null) {
                if (res.length() > 0) {
                    res += ", ";
                }
                res += v.getAddress();
            }
            if (v.getZipcode() != null) {
                if (res.length() > 0) {
                    res += ", ";
                }
                res += v.getZipcode();
            }
            if (v.getCity() != null) {
                if (res.length() > 0) {
                    res += ", ";
                }
                res += v.getCity();
            }
        }
        return res;
    }

}
