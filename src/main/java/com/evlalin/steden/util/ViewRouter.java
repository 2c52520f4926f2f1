/*
 * Maps content objects to fragments shown through a FragmentHost, and most branches pass
 * addToStack on to showFragment. openView dispatches on the ViewType parsed from the view,
 * querying the DAO session first for location and app views. The item openers pick a web page or a
 * native detail screen by whether content and description are both non-blank. The venue openers
 * first find the view that owns the venue, whose type and subview decide the screen.
 */
package com.evlalin.steden.util;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.AgendaItem;
import com.evlalin.steden.data.AppData;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.AppViewDao;
import com.evlalin.steden.data.NewsItem;
import com.evlalin.steden.data.Vacature;
import com.evlalin.steden.data.Venue;
import com.evlalin.steden.data.VenueDao;
import com.evlalin.steden.data.ViewApp;
import com.evlalin.steden.data.ViewAppDao;
import com.evlalin.steden.ui.FragmentHost;
import com.evlalin.steden.ui.fragment.AgendaViewFragment;
import com.evlalin.steden.ui.fragment.CityAppDetailFragment;
import com.evlalin.steden.ui.fragment.ChildViewFragment;
import com.evlalin.steden.ui.fragment.CinemaFragment;
import com.evlalin.steden.ui.fragment.MapViewFragment;
import com.evlalin.steden.ui.fragment.NewsDetailFragment;
import com.evlalin.steden.ui.fragment.NewsViewFragment;
import com.evlalin.steden.ui.fragment.P2000ListFragment;
import com.evlalin.steden.ui.fragment.RadioStreamFragment;
import com.evlalin.steden.ui.fragment.VacatureDetailFragment;
import com.evlalin.steden.ui.fragment.VacatureListFragment;
import com.evlalin.steden.ui.fragment.VandaagViewFragment;
import com.evlalin.steden.ui.fragment.VenueDetailFragment;
import com.evlalin.steden.ui.fragment.VenuesViewFragment;
import com.evlalin.steden.ui.fragment.WebViewFragment;
import com.evlalin.steden.ui.fragment.WedstrijdViewFragment;
import com.evlalin.steden.ui.fragment.WeatherFragment;

import java.util.List;

public class ViewRouter {
    /**
     * Content and description must both be non-blank to open the item's URL in a web view; if
     * either is blank the native NewsDetailFragment is used.
     */
    public static void openAgendaItem(AgendaItem item, AppView view, FragmentHost host, boolean addToStack) {
        if (!StringUtils.isBlank(item.getContent()) && !StringUtils.isBlank(item.getDescription())) {
            host.showFragment(WebViewFragment.newInstance(item.getUrl(), item.getId(), view.getId(), null, null, "AgendaItem"), addToStack);
        } else {
            host.showFragment(NewsDetailFragment.newInstance(view.getId(), item.getId()), addToStack);
        }
    }

    public static void openAppData(AppView view, AppData item, FragmentHost host, boolean addToStack) {
        host.showFragment(CityAppDetailFragment.newInstance(view.getId(), item.getId()), addToStack);
    }

    /**
     * An unknown type, or a type with no branch below, shows nothing.
     */
    public static void openView(AppView view, FragmentHost host, boolean addToStack) {
        ViewType type = ViewType.fromName(view.getViewType());
        SubviewType.fromName(view.getSubviewType());
        if (type == null) {
            return;
        }

        // Both location types list the venues whose ViewIdentifier equals this view's identifier.
        if (type == ViewType.LOCATIONS || type == ViewType.LOCATION) {
            List<Venue> locationVenues = CityApp.getDaoSession().getVenueDao()
                    .queryBuilder()
                    .where(VenueDao.Properties.ViewIdentifier.eq(view.getIdentifier()))
                    .list();
            // A single location opens its venue directly
            if (type == ViewType.LOCATION && locationVenues.size() == 1) {
                openVenue(locationVenues.get(0), host, addToStack);
            } else {
                // Reached for LOCATIONS with any venue count and for LOCATION with zero or several
                // venues, e.g. a LOCATION with 3 venues shows the list.
                host.showFragment(VenuesViewFragment.newInstance(view.getId()), addToStack);
            }
        } else if (type == ViewType.APP) {
            // unique() expects at most one ViewApp whose ParentView is this view's identifier;
            // with none, nothing is opened.
            ViewApp app = CityApp.getDaoSession().getViewAppDao()
                    .queryBuilder()
                    .where(ViewAppDao.Properties.ParentView.eq(view.getIdentifier()))
                    .unique();
            if (app != null) {
                // Routing goes by identifier through the host, which receives no addToStack flag
                // here.
                host.showViewByIdentifier(app.getIdentifier());
            }
        } else if (type == ViewType.P2000) {
            host.showFragment(P2000ListFragment.newInstance(view.getId()), addToStack);
        } else if (type == ViewType.WEB) {
            host.showFragment(WebViewFragment.newInstance(view.getWebUrl(), view.getId(), null, null, "Web"), addToStack);
        } else if (type == ViewType.WEER) {
            host.showFragment(WeatherFragment.newInstance(view.getId()), addToStack);
        } else if (type == ViewType.STREAM) {
            host.showFragment(RadioStreamFragment.newInstance(view.getId()), addToStack);
        } else if (type == ViewType.MAP) {
            host.showFragment(MapViewFragment.newInstance(view.getId()), addToStack);
        } else if (type == ViewType.NIEUWS) {
            host.showFragment(NewsViewFragment.newInstance(view.getId()), addToStack);
        } else if (type == ViewType.VANDAAG) {
            host.showFragment(VandaagViewFragment.newInstance(view.getId()), addToStack);
        } else if (type == ViewType.AGENDA) {
            host.showFragment(AgendaViewFragment.newInstance(view.getId()), addToStack);
        } else if (type == ViewType.WEDSTRIJD) {
            host.showFragment(WedstrijdViewFragment.newInstance(view.getId()), addToStack);
        } else if (type == ViewType.VACATURES) {
            host.showFragment(VacatureListFragment.newInstance(view.getId()), addToStack);
        } else if (type == ViewType.VIEWS) {
            host.showFragment(ChildViewFragment.newInstance(view.getId()), addToStack);
        }
    }

    public static void openNewsItem(NewsItem item, AppView view, FragmentHost host, boolean addToStack) {
        // Same rule as openAgendaItem, labelled "NewsItem".
        if (!StringUtils.isBlank(item.getContent()) && !StringUtils.isBlank(item.getDescription())) {
            host.showFragment(WebViewFragment.newInstance(item.getUrl(), item.getId(), view.getId(), null, null, "NewsItem"), addToStack);
        } else {
            host.showFragment(NewsDetailFragment.newInstance(view.getId(), item.getId()), addToStack);
        }
    }

    public static void openVacature(Vacature vacature, AppView view, FragmentHost host, boolean addToStack) {
        // Note the argument order: vacancy id first, then view id.
        host.showFragment(VacatureDetailFragment.newInstance(vacature.getId(), view.getId()), addToStack);
    }

    /**
     * Shows the web page only when the venue itself is web-only.
     */
    public static void openVenue(Venue venue, FragmentHost host, boolean addToStack) {
        openVenueInView(venue, host, addToStack, false);
    }

    /**
     * Looks up the AppView that owns the venue by its view identifier. A venue screen opens only
     * when that view is a location type, or a MAP with subview FREE_OCCUPIED; any other view opens
     * nothing.
     */
    public static void openVenueInView(Venue venue, FragmentHost host, boolean addToStack, boolean forceWeb) {
        AppView view = CityApp.getDaoSession().getAppViewDao()
                .queryBuilder()
                .where(AppViewDao.Properties.Identifier.eq(venue.getViewIdentifier()))
                .unique();
        ViewType type = ViewType.fromName(view.getViewType());
        SubviewType subType = SubviewType.fromName(view.getSubviewType());
        if (type != null && (type == ViewType.LOCATIONS || type == ViewType.LOCATION || (type == ViewType.MAP && subType == SubviewType.FREE_OCCUPIED))) {
            // forceWeb or a web-only venue takes precedence over the subview, so even a cinema
            // venue then opens its URL.
            if (venue.getWebOnly() || forceWeb) {
                host.showFragment(WebViewFragment.newInstance(venue.getUrl(), venue.getId(), view.getId(), null, null, "Venue"), addToStack);
            } else {
                // Only a location view can reach CINEMA here; a FREE_OCCUPIED map always falls
                // through to VenueDetailFragment. Example: a LOCATIONS view with subview CINEMA
                // and webOnly false opens CinemaFragment.
                if (subType == SubviewType.CINEMA) {
                    host.showFragment(CinemaFragment.newInstance(venue.getId()), addToStack);
                } else {
                    host.showFragment(VenueDetailFragment.newInstance(venue.getId()), addToStack);
                }
            }
        }
    }
}
