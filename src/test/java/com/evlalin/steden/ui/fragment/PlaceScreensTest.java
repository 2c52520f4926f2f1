/*
 * Robolectric tests for the places list, venue detail, cinema pager, web page and coupon image
 * screens. Each test serves the sample content with zero or more (file, text, replacement) triples
 * applied, launches ManagerActivity, and opens views by identifier through ViewRouter, as their
 * tiles do. It then reads the fragment in R.id.container: its texts, its adapter rows, the intents
 * the shadow activity records, and what ShadowWebView was told to load. Every test calls start,
 * because stop stops the server that start sets.
 */
package com.evlalin.steden.ui.fragment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.TextView;

import com.evlalin.steden.AppRun;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.data.AdGroup;
import com.evlalin.steden.data.AppViewDao;
import com.evlalin.steden.data.CinemaMovie;
import com.evlalin.steden.data.Venue;
import com.evlalin.steden.ui.activity.ManagerActivity;
import com.evlalin.steden.ui.adapter.CinemaPagerAdapter;
import com.evlalin.steden.ui.widget.zoomable.ZoomableDraweeView;
import com.evlalin.steden.util.ViewRouter;
import com.evlalin.zaandam.android.R;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;

/** Places, place detail, cinema, web page and coupon image. */
@RunWith(RobolectricTestRunner.class)
public class PlaceScreensTest {

    /**
     * The page address the sample content gives to web-only venues, websites, coupons and share
     * texts; loaded urls and shared texts are compared with it.
     */
    private static final String PAGE = "http://content.cityapp.example/pages/info.html";
    private ContentServer server;
    private ManagerActivity activity;

    @After
    public void stop() {
        server.stop();
    }

    /** Serves the sample with the given (file, text, replacement) edits and starts the app. */
    private void start(String... edits) throws IOException {
        server = AppRun.serveSample();
        // Edits are read as triples and applied in order. Each triple rereads the file, so a later
        // triple sees the text an earlier one wrote to the same file.
        for (int i = 0; i < edits.length; i += 3) {
            Path file = server.getFolder().toPath().resolve(edits[i]);
            String text = new String(Files.readAllBytes(file), "UTF-8");
            // The message names the text that was not found.
            assertTrue(edits[i + 1], text.contains(edits[i + 1]));
            Files.write(file, text.replace(edits[i + 1], edits[i + 2]).getBytes("UTF-8"));
        }
        activity = AppRun.launch();
    }

    /** Opens a view as its tile does. */
    private void open(String identifier) {
        // unique() expects exactly one view with this identifier. Settling lets the opened
        // fragment finish its layout before the test reads it.
        ViewRouter.openView(CityApp.getDaoSession().getAppViewDao().queryBuilder()
                .where(AppViewDao.Properties.Identifier.eq(identifier)).unique(), activity, true);
        AppRun.settle();
    }

    private BaseFragment screen() {
        return (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private List<String> texts() {
        return AppRun.texts(screen().getView());
    }

    private Intent chosen(View button) {
        // The button starts a chooser whose EXTRA_INTENT holds the real intent.
        // getNextStartedActivity consumes the recorded start, so each call reads the newest one.
        button.performClick();
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** What the screen's share action offers. */
    private String shared() {
        // Menu item id 1 is taken as the share action, and the fragment must report it as handled.
        assertTrue(screen().onOptionsItemSelected(new RoboMenuItem(1)));
        return ((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private ShadowWebView web() {
        // Checks the screen type first, so a wrong screen fails with a clear assertion instead of
        // a missing view.
        assertTrue(screen() instanceof WebViewFragment);
        return shadowOf((WebView) screen().getView().findViewById(R.id.webView));
    }

    @Test
    public void placesTileListsVenuesInOrderAndRowsOpenThem() throws IOException {
        // The first venue of the first page is ordered last
        start("zaandam/views/uitgaan.json", "\"order\":1,\"category\"", "\"order\":9,\"category\"");
        open("uitgaan");
        List<String> texts = texts();
        // The message prints every text, so a wrong order can be seen directly.
        assertTrue(texts.toString(), texts.indexOf("Theater Zaantheater") < texts.indexOf("Restaurant Het Wapen")
                && texts.indexOf("Restaurant Het Wapen") < texts.indexOf("Café De Zaan"));
        AppRun.tap(activity, "Restaurant Het Wapen");
        assertEquals(503L, (long) ((Venue) screen().getModel()).getId());
        assertTrue(screen() instanceof VenueDetailFragment);
        open("uitgaan");
        // A web-only venue opens the page in a WebViewFragment instead of a detail screen.
        AppRun.tap(activity, "Theater Zaantheater"); // web only
        assertEquals(PAGE, web().getLastLoadedUrl());

        // A shop's coupon opens its venue
        open("winkels");
        AppRun.tap(activity, "Acties");
        AppRun.tap(activity, "Proeverij");
        assertEquals(PAGE, web().getLastLoadedUrl());
        // The coupon's web page still keeps its venue, 512, as the model.
        assertEquals(512L, (long) ((Venue) screen().getModel()).getId());
    }

    /** Venues are ordered among themselves around an ad row, which keeps its place; one without an order goes last. */
    @Test
    public void placesKeepTheirOrderAroundAnAdRowAndThoseWithoutOneGoLast() throws IOException {
        // Removes the first venue's order, gives order 1 to the venue that had 3, and adds an ad
        // group at position 1 under uitgaan that links to "weer".
        start("zaandam/views/uitgaan.json", "\"order\":1,\"category\"", "\"category\"",
                "zaandam/views/uitgaan.json", "\"order\":3,", "\"order\":1,",
                "zaandam/app.json", "\"adGroups\": [", "\"adGroups\": [{\"id\":3,\"position\":1,\"parentIdentifier\":\"uitgaan\",\"viewIdentifiers\":[\"weer\"]},");
        open("uitgaan");
        Adapter adapter = ((VenuesViewFragment) screen()).dataListView.getRefreshableView().getAdapter();
        List<String> rows = new ArrayList<>();
        // Venues are listed by name and ad groups as their first linked view identifier in
        // brackets; other row types are skipped.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Venue) rows.add(((Venue) item).getName());
            else if (item instanceof AdGroup) rows.add("[" + ((AdGroup) item).getViewLinks().get(0).getViewIdentifier() + "]");
        }
        // The ad keeps position 1 between the ordered venues, and the venue without an order comes
        // last.
        assertEquals(asList("Restaurant Het Wapen", "[weer]", "Theater Zaantheater", "Café De Zaan"), rows);
    }

    @Test
    public void venueDetailShowsItsSectionsAndEachButtonActs() throws IOException {
        start();
        open("uitgaan");
        AppRun.tap(activity, "Café De Zaan");
        // Four children in the star row.
        assertEquals(4, ((ViewGroup) screen().getView().findViewById(R.id.llStars)).getChildCount());
        // All texts in layout order, from the coupon and description through the buttons to the
        // opening hours, with Sunday shown as closed.
        assertEquals(asList("Tweede drankje gratis", "Bruin café aan het water.",
                "Mail", "Bel", "Website", "Route", "Delen", "Delen", "Openingstijden",
                "Monday", "10:00 - 22:00", "Tuesday", "10:00 - 22:00", "Wednesday", "10:00 - 22:00",
                "Thursday", "10:00 - 22:00", "Friday", "10:00 - 22:00", "Saturday", "10:00 - 22:00",
                "Sunday", "Gesloten"), texts());

        ViewGroup buttons = screen().getView().findViewById(R.id.button_holder);
        // Buttons are read by position: 0 is Mail, 1 is Bel, and 4 and 5 are the two Delen
        // buttons.
        Intent mail = chosen(buttons.getChildAt(0));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The scheme and the scheme-specific part are joined because the mail address sits in the
        // data's scheme-specific part.
        assertEquals("mailto:info@cafedezaan.example", mail.getScheme() + ":" + mail.getData().getSchemeSpecificPart());
        Intent call = chosen(buttons.getChildAt(1));
        assertEquals(Intent.ACTION_DIAL + " tel:075-1234567", call.getAction() + " " + call.getDataString());
        // The content's share button, then the one the venue's share url adds
        for (int i = 4; i < 6; i++) {
            // Both share buttons send the name and the page on separate lines.
            assertEquals("Café De Zaan\n" + PAGE, chosen(buttons.getChildAt(i)).getStringExtra(Intent.EXTRA_TEXT));
        }
        // The menu's share action joins the same two parts with a space instead.
        assertEquals("Café De Zaan " + PAGE, shared());
        AppRun.tap(activity, "Website");
        assertEquals(PAGE, web().getLastLoadedUrl());
        assertTrue(texts().contains("Tweede drankje gratis"));

        // Venue 501 is loaded straight from the DAO and opened as ViewRouter would open it.
        ViewRouter.openVenue(CityApp.getDaoSession().getVenueDao().load(501L), activity, true);
        AppRun.settle();
        AppRun.tap(activity, "Route");
        ShadowWebView transit = web();
        // Route opens the route planner's mobile page in the web screen.
        assertEquals("http://m.9292.nl/", transit.getLastLoadedUrl());
        // Robolectric loads no real page, so onPageFinished is called by hand. The client then
        // loads a script that fills the destination field with the venue's address.
        transit.getWebViewClient().onPageFinished((WebView) screen().getView().findViewById(R.id.webView), "http://m.9292.nl/");
        assertTrue(transit.getLastLoadedUrl(), transit.getLastLoadedUrl().contains("\"to-text\").value = \"Westzijde 10, Zaandam\""));
    }

    @Test
    public void cinemaShowsDaysOfComingShowingsTicketsAndItsDetail() throws IOException {
        // Twenty-six hours from now falls on a later day than the current showings.
        String later = new DateTime().plusHours(26).toString();
        // Adds movie 704, started two hours ago. Moves today's 20:00 showing to thirty minutes
        // ago, and gives both of tomorrow's showings the same later time, so only the title orders
        // them.
        start("zaandam/app.json", "\"movies\":[", "\"movies\":[{\"id\":704,\"date\":\"" + new DateTime().minusHours(2) + "\",\"rating\":2,\"title\":\"Begonnen\"},",
                "zaandam/app.json", "{today}T20:00:00+01:00", new DateTime().minusMinutes(30).toString(),
                "zaandam/app.json", "{today+1}T19:30:00+01:00", later,
                "zaandam/app.json", "{today+1}T21:45:00+01:00", later);
        open("bioscoop");
        ViewPager pager = screen().getView().findViewById(R.id.viewpager);
        CinemaPagerAdapter pages = (CinemaPagerAdapter) pager.getAdapter();
        // Started over an hour ago: left out; a page a day, by time then title; the cinema last
        assertEquals(3, pages.getCount());
        assertEquals("[701]", ids(pages.getFragment(0)));
        assertEquals("[703, 702]", ids(pages.getFragment(1)));
        // The pager opens on the first day.
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(2);
        AppRun.settle();
        assertEquals(asList("Filmtheater De Fabriek", "Pieter Lieftinckweg 18, 1505 HX Zaandam", "Website", "Delen"),
                AppRun.texts(pages.getFragment(2).getView()));

        AppRun.tap(activity, "Kaas en klompen");
        assertEquals(PAGE, web().getLastLoadedUrl());
        assertEquals(702L, (long) ((CinemaMovie) screen().getModel()).getId());
        // A movie's shared text is only its title.
        assertEquals("Kaas en klompen", shared());
    }

    private static String ids(Object page) {
        StringBuilder ids = new StringBuilder();
        // Joins the ids with ", " inside brackets, matching List.toString, for example "[703,
        // 702]".
        for (CinemaMovie movie : ((CinemaMovieListFragment) page).movies) ids.append(ids.length() > 0 ? ", " : "").append(movie.getId());
        return "[" + ids + "]";
    }

    @Test
    public void webPageRunsItsPreloadGoesBackThroughHistoryAndShowsErrors() throws IOException {
        start();
        open("website");
        ShadowWebView web = web();
        WebView view = screen().getView().findViewById(R.id.webView);
        assertEquals(PAGE, web.getLastLoadedUrl());
        // The web screen sets this cookie for the page before loading it.
        assertEquals("app=zaandam", CookieManager.getInstance().getCookie(PAGE));
        web.getWebViewClient().onPageFinished(view, PAGE);
        // When the page finishes loading, the client injects a script that marks the body as shown
        // in the app.
        assertEquals("javascript:(function(){document.body.className='in-app';})()", web.getLastLoadedUrl());

        // A followed link, then back: first through the page's history, then out of it
        web.pushEntryToHistory(PAGE);
        web.pushEntryToHistory("http://content.cityapp.example/pages/artikel.html");
        activity.onBackPressed();
        AppRun.settle();
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(screen() instanceof WebViewFragment);
        // With the web view's history used up, the second back press leaves the web screen.
        activity.onBackPressed();
        AppRun.settle();
        assertTrue(screen() instanceof HomeFragment);

        open("website");
        // An error code of -2 for the loaded page shows the error layout.
        web().getWebViewClient().onReceivedError((WebView) screen().getView().findViewById(R.id.webView), -2, "dead", PAGE);
        View error = screen().getView().findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Retrying hides the error layout again.
        AppRun.tap(activity, "Opnieuw proberen");
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void couponCopiesItsCodeOrOpensItsZoomableImage() throws IOException {
        start();
        open("uitgaan");
        AppRun.tap(activity, "Gratis koffie");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A coupon with a code copies it to the clipboard and confirms with a toast instead of
        // opening a screen.
        assertEquals("KOFFIE", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Couponcode gekopieerd naar het klembord", ShadowToast.getTextOfLatestToast());

        open("stadhuis");
        AppRun.tap(activity, "Stadsplattegrond"); // no code: its image
        assertTrue(screen() instanceof UrlImageFragment);
        ZoomableDraweeView image = screen().getView().findViewById(R.id.image);
        // Alternating down and up events 50 ms apart at the same point form two taps, which the
        // view takes as a double tap.
        for (int i = 0; i < 4; i++) { // double tap
            image.onTouchEvent(MotionEvent.obtain(0, 50 * i, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 200, 200, 0));
        }
        // A double tap zooms the image to 2.5.
        assertEquals(2.5f, image.getScale(), 0.01f);
    }

    @Test
    public void detailRulesButtonKindsStarsAndParkingBadge() throws IOException {
        // An unknown action is left out; buttons follow their order, the venue's share button last
        start("zaandam/views/uitgaan.json", "\"label\":\"Mail\",\"order\":1", "\"label\":\"Mail\",\"order\":9",
                "zaandam/views/uitgaan.json", "{\"id\":2,\"action\"", "{\"id\":6,\"action\":\"fax\",\"value\":\"1\",\"label\":\"Fax\",\"order\":0},{\"id\":2,\"action\"",
                "zaandam/views/parkeren.json", "\"items\": [", "\"items\": [{\"id\":523,\"name\":\"Dam\",\"latitude\":52.44,\"longitude\":4.82,\"webOnly\":false,\"order\":3},");
        open("uitgaan");
        AppRun.tap(activity, "Café De Zaan");
        List<String> texts = texts();
        // The slice runs from Bel up to the opening hours: the fax button is missing despite order
        // 0, Mail follows the content's buttons, and the venue's share button comes last.
        assertEquals(asList("Bel", "Website", "Route", "Delen", "Mail", "Delen"),
                texts.subList(texts.indexOf("Bel"), texts.indexOf("Openingstijden")));

        open("stadhuis"); // no stars: no header
        // A place without stars hides its header.
        assertEquals(View.GONE, screen().getView().findViewById(R.id.llHeader).getVisibility());

        // Parking, without images: free spaces on green, none on red, unknown a "P" on blue
        open("parkeren");
        // 120 free spaces show on green, 0 on red, and an unknown count shows a "P" on blue.
        assertEquals("120 vrij #2E7D32", badge(521L));
        assertEquals("0 vrij #C62828", badge(522L));
        assertEquals("P #1565C0", badge(523L));
        assertEquals(View.GONE, screen().getView().findViewById(R.id.media_pager).getVisibility());
    }

    private String badge(long venueId) {
        ViewRouter.openVenue(CityApp.getDaoSession().getVenueDao().load(venueId), activity, true);
        AppRun.settle();
        TextView badge = screen().getView().findViewById(R.id.parking_indicator_no_image);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The colour is masked to its RGB part, dropping alpha, and printed as six hex digits, for
        // example "#2E7D32".
        return badge.getText() + String.format(" #%06X", ((ColorDrawable) badge.getBackground()).getColor() & 0xFFFFFF);
    }
}
