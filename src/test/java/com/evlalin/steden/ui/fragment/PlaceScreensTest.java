package com.evlalin.steden.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evlalin.steden.AppRun;
import com.evlalin.steden.CityApp;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import contentserver.ContentServer;

/** Places, place detail, cinema, web page and coupon image (issue 7, jobs J10-J14). */
@RunWith(RobolectricTestRunner.class)
public class PlaceScreensTest {

    private static final String PAGE = "http://content.cityapp.example/pages/info.html";
    private ContentServer server;
    private ManagerActivity activity;

    @After
    public void stop() {
        server.stop();
    }

    /** Serves the sample with the given (file, from, to) edits and starts the app. */
    private void start(String... edits) throws IOException {
        server = AppRun.serveSample();
        for (int i = 0; i < edits.length; i += 3) {
            Path file = server.getFolder().toPath().resolve(edits[i]);
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            assertTrue(edits[i + 1], text.contains(edits[i + 1]));
            Files.write(file, text.replace(edits[i + 1], edits[i + 2]).getBytes(StandardCharsets.UTF_8));
        }
        activity = AppRun.launch();
    }

    /** Opens a view the way its tile does. */
    private void open(String identifier) {
        ViewRouter.openView(CityApp.getDaoSession().getAppViewDao().queryBuilder()
                .where(AppViewDao.Properties.Identifier.eq(identifier)).unique(), activity, true);
        AppRun.settle();
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private List<String> texts() {
        return AppRun.texts(screen().getView());
    }

    private void click(View view) {
        view.performClick();
        AppRun.settle();
    }

    /** The views showing the text, in layout order. */
    private static List<View> views(View root, String text) {
        List<View> found = new ArrayList<>();
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) found.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), text));
        }
        return found;
    }

    private Intent chosen() {
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private WebView webView() {
        assertTrue(screen() instanceof WebViewFragment);
        return screen().getView().findViewById(R.id.webView);
    }

    @Test
    public void placesTileListsVenuesInOrderAndRowsOpenThem() throws IOException {
        // The first venue of the first page is ordered last
        start("zaandam/views/uitgaan.json", "\"order\":1,\"category\"", "\"order\":9,\"category\"");
        open("uitgaan");
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.indexOf("Theater Zaantheater") < texts.indexOf("Restaurant Het Wapen")
                && texts.indexOf("Restaurant Het Wapen") < texts.indexOf("Café De Zaan"));
        AppRun.tap(activity, "Restaurant Het Wapen");
        assertTrue(screen() instanceof VenueDetailFragment);
        assertEquals("Restaurant Het Wapen", ((Venue) ((BaseFragment) screen()).getModel()).getName());

        open("uitgaan");
        AppRun.tap(activity, "Theater Zaantheater");
        assertEquals(PAGE, shadowOf(webView()).getLastLoadedUrl());

        // A shop's coupon opens its venue's page
        open("winkels");
        AppRun.tap(activity, "Acties");
        AppRun.tap(activity, "Proeverij");
        webView();
        assertEquals(512L, (long) ((Venue) ((BaseFragment) screen()).getModel()).getId());
    }

    @Test
    public void venueDetailShowsItsSectionsAndEachButtonActs() throws IOException {
        start();
        open("uitgaan");
        AppRun.tap(activity, "Café De Zaan");
        View detail = screen().getView();
        assertEquals(4, ((ViewGroup) detail.findViewById(R.id.llStars)).getChildCount());
        List<String> texts = texts();
        assertEquals(Arrays.asList("Tweede drankje gratis", "<p>Bruin café aan het water.</p>",
                "Mail", "Bel", "Website", "Route", "Delen", "Delen", "Openingstijden",
                "Monday", "10:00 - 22:00", "Tuesday", "10:00 - 22:00", "Wednesday", "10:00 - 22:00",
                "Thursday", "10:00 - 22:00", "Friday", "10:00 - 22:00", "Saturday", "10:00 - 22:00",
                "Sunday", "Gesloten"), texts);

        click(views(detail, "Mail").get(0));
        Intent mail = chosen();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@cafedezaan.example", mail.getScheme() + ":" + mail.getData().getSchemeSpecificPart());
        click(views(detail, "Bel").get(0));
        Intent call = chosen();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:075-1234567", call.getDataString());
        // The content's share button and the one the venue's share url adds
        for (View share : views(detail, "Delen")) {
            click(share);
            assertEquals("Café De Zaan\n" + PAGE, chosen().getStringExtra(Intent.EXTRA_TEXT));
        }

        click(views(detail, "Website").get(0));
        assertEquals(PAGE, shadowOf(webView()).getLastLoadedUrl());
        assertTrue(texts().contains("Tweede drankje gratis"));

        ViewRouter.openVenue(CityApp.getDaoSession().getVenueDao().load(501L), activity, true);
        AppRun.settle();
        AppRun.tap(activity, "Route");
        WebView transit = webView();
        assertEquals("http://m.9292.nl/", shadowOf(transit).getLastLoadedUrl());
        shadowOf(transit).getWebViewClient().onPageFinished(transit, "http://m.9292.nl/");
        assertTrue(shadowOf(transit).getLastLoadedUrl(),
                shadowOf(transit).getLastLoadedUrl().contains("\"to-text\").value = \"Westzijde 10, Zaandam\""));
    }

    @Test
    public void cinemaShowsDaysOfComingShowingsTicketsAndItsDetail() throws IOException {
        String soon = new DateTime().plusHours(26).toString();
        start("zaandam/app.json", "\"movies\":[", "\"movies\":[{\"id\":704,\"date\":\"" + new DateTime().minusHours(2)
                        + "\",\"rating\":2,\"ticketUrl\":\"" + PAGE + "\",\"title\":\"Begonnen\"},",
                "zaandam/app.json", "{today}T20:00:00+01:00", new DateTime().minusMinutes(30).toString(),
                "zaandam/app.json", "{today+1}T19:30:00+01:00", soon,
                "zaandam/app.json", "{today+1}T21:45:00+01:00", soon);
        open("bioscoop");
        assertTrue(screen() instanceof CinemaFragment);
        ViewPager pager = screen().getView().findViewById(R.id.viewpager);
        CinemaPagerAdapter pages = (CinemaPagerAdapter) pager.getAdapter();
        // Started over an hour ago: left out; a day a page, by time then title; the cinema last
        assertEquals(3, pages.getCount());
        assertEquals(Arrays.asList(701L), ids(((CinemaMovieListFragment) pages.getFragment(0)).movies));
        assertEquals(Arrays.asList(703L, 702L), ids(((CinemaMovieListFragment) pages.getFragment(1)).movies));
        assertEquals(0, pager.getCurrentItem());

        pager.setCurrentItem(2);
        AppRun.settle();
        List<String> detail = AppRun.texts(pages.getFragment(2).getView());
        assertEquals(Arrays.asList("Filmtheater De Fabriek", "Pieter Lieftinckweg 18, 1505 HX Zaandam", "Website", "Delen"), detail);

        AppRun.tap(activity, "Kaas en klompen");
        assertEquals(PAGE, shadowOf(webView()).getLastLoadedUrl());
        assertEquals(702L, (long) ((CinemaMovie) ((BaseFragment) screen()).getModel()).getId());
    }

    private static List<Long> ids(List<CinemaMovie> movies) {
        List<Long> ids = new ArrayList<>();
        for (CinemaMovie movie : movies) ids.add(movie.getId());
        return ids;
    }

    @Test
    public void webPageRunsItsPreloadGoesBackThroughHistoryAndShowsErrors() throws IOException {
        start();
        open("website");
        WebView web = webView();
        ShadowWebView shadow = shadowOf(web);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        assertEquals("app=zaandam", CookieManager.getInstance().getCookie(PAGE));
        WebViewClient client = shadow.getWebViewClient();
        client.onPageFinished(web, PAGE);
        assertEquals("javascript:(function(){document.body.className='in-app';})()", shadow.getLastLoadedUrl());

        // A followed link, then back twice: first through the page's history, then out of it
        shadow.pushEntryToHistory(PAGE);
        shadow.pushEntryToHistory("http://content.cityapp.example/pages/artikel.html");
        activity.onBackPressed();
        AppRun.settle();
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(screen() instanceof WebViewFragment);
        activity.onBackPressed();
        AppRun.settle();
        assertTrue(screen() instanceof HomeFragment);

        open("website");
        web = webView();
        View error = screen().getView().findViewById(R.id.error_layout);
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "dead", PAGE);
        assertEquals(View.VISIBLE, error.getVisibility());
        AppRun.tap(activity, "Opnieuw proberen");
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void couponCopiesItsCodeOrOpensItsZoomableImage() throws IOException {
        start();
        open("uitgaan");
        AppRun.tap(activity, "Gratis koffie");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("KOFFIE", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Couponcode gekopieerd naar het klembord", ShadowToast.getTextOfLatestToast());

        open("stadhuis");
        AppRun.tap(activity, "Stadsplattegrond");
        assertTrue(screen() instanceof UrlImageFragment);
        ZoomableDraweeView image = screen().getView().findViewById(R.id.image);
        image.layout(0, 0, 400, 400);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            image.onTouchEvent(MotionEvent.obtain(now, now + 100 * i, MotionEvent.ACTION_DOWN, 200, 200, 0));
            image.onTouchEvent(MotionEvent.obtain(now, now + 100 * i + 50, MotionEvent.ACTION_UP, 200, 200, 0));
        }
        assertEquals(2.5f, image.getScale(), 0.01f);
    }

    @Test
    public void detailRulesButtonKindsStarsAndParkingBadge() throws IOException {
        // An unknown action is dropped; buttons follow their order, the venue's share button last
        start("zaandam/views/uitgaan.json", "\"label\":\"Mail\",\"order\":1", "\"label\":\"Mail\",\"order\":9",
                "zaandam/views/uitgaan.json", "{\"id\":2,\"action\"", "{\"id\":6,\"action\":\"fax\",\"value\":\"1\",\"label\":\"Fax\",\"order\":0},{\"id\":2,\"action\"",
                "zaandam/views/parkeren.json", "\"items\": [", "\"items\": [{\"id\":523,\"name\":\"Parkeerterrein Dam\",\"latitude\":52.44,\"longitude\":4.82,\"webOnly\":false,\"order\":3},");
        open("uitgaan");
        AppRun.tap(activity, "Café De Zaan");
        List<String> texts = texts();
        assertEquals(Arrays.asList("Bel", "Website", "Route", "Delen", "Mail", "Delen"),
                texts.subList(texts.indexOf("Bel"), texts.indexOf("Openingstijden")));

        // No stars: no header
        open("stadhuis");
        assertEquals(View.GONE, screen().getView().findViewById(R.id.llHeader).getVisibility());

        // Parking: free spaces on green, none on red, unknown a "P" on blue; without images beside the name
        open("parkeren");
        assertEquals(Arrays.asList("120 vrij", "#2E7D32"), badge(521L));
        assertEquals(Arrays.asList("0 vrij", "#C62828"), badge(522L));
        assertEquals(Arrays.asList("P", "#1565C0"), badge(523L));
        assertEquals(View.GONE, screen().getView().findViewById(R.id.media_pager).getVisibility());
    }

    private List<String> badge(long venueId) {
        ViewRouter.openVenue(CityApp.getDaoSession().getVenueDao().load(venueId), activity, true);
        AppRun.settle();
        TextView badge = screen().getView().findViewById(R.id.parking_indicator_no_image);
        assertEquals(View.VISIBLE, badge.getVisibility());
        return Arrays.asList(badge.getText().toString(),
                String.format("#%06X", ((ColorDrawable) badge.getBackground()).getColor() & 0xFFFFFF));
    }
}
