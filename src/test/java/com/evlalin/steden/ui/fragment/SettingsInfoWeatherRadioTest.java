/*
 * Robolectric tests that drive ManagerActivity against a sample ContentServer. The server is
 * started before each test and stopped after it. Small helpers find the fragment shown in the
 * container, look up AppView rows by identifier, open a view through ViewRouter and settle, filter
 * the visible texts, and advance the paused main looper's clock. The tests cover the settings menu
 * (order, reset, push switches), the info screen and dialog, weather, the radio player, push
 * registration, menu ordering, and the weather background blend. The last test checks the state
 * rules of MediaPlayerWrapper directly. NATIVE graphics mode lets the radio test draw its waveform
 * on a real bitmap.
 */
package com.evlalin.steden.ui.fragment;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.steden.*;
import com.evlalin.steden.api.ApiResponse;
import com.evlalin.steden.api.ContentApi;
import com.evlalin.steden.api.ResponseCallback;
import com.evlalin.steden.api.dto.Result;
import com.evlalin.steden.api.dto.result.PushResult;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.AppViewDao;
import com.evlalin.steden.data.Weather;
import com.evlalin.steden.ui.activity.ManagerActivity;
import com.evlalin.steden.util.ViewRouter;
import com.evlalin.zaandam.android.R;
import com.google.android.youtube.player.YouTubePlayerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import contentserver.ContentServer;

/** Menu settings, info, weather, radio, push registration; then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsInfoWeatherRadioTest {

    /**
     * Set in serve before each test and stopped in stop after it, so it always holds the running
     * test's server. The push test reads its private folder to find what the app sent.
     */
    private ContentServer server;

    @Before
    public void serve() throws IOException {
        server = AppRun.serveSample();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The fragment in R.id.container is the screen on show; findFragmentById gives null when the
     * container is empty.
     */
    private static Fragment current(ManagerActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static AppView view(String identifier) {
        // greenDAO's unique() gives null when no row has the identifier, and it fails when more
        // than one row does.
        return CityApp.getDaoSession().getAppViewDao().queryBuilder().where(AppViewDao.Properties.Identifier.eq(identifier)).unique();
    }

    private static void open(ManagerActivity a, String identifier) {
        // Settling after the route lets the fragment transaction and the screen's loading finish
        // before the caller reads the screen.
        ViewRouter.openView(view(identifier), a, true);
        AppRun.settle();
    }

    /** The visible texts of the view that are among the names, in screen order. */
    private static List<String> only(View v, String... names) {
        // retainAll keeps the screen order and any duplicates. For example, texts [Home, Nieuws,
        // X, Regio] filtered by Nieuws and Regio gives [Nieuws, Regio].
        List<String> out = AppRun.texts(v);
        out.retainAll(asList(names));
        return out;
    }

    private static void idle(int ms) {
        // idleFor moves the main looper's clock forward and runs every task posted with a delay up
        // to that time, such as a player's scheduled prepare or error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void menuSettingsReorderResetAndPush() throws Exception {
        ManagerActivity a = AppRun.launch();
        assertTrue(AppRun.tap(a, "Instellingen"));
        SettingsFragment settings = (SettingsFragment) current(a);
        assertEquals(asList("Nieuws", "Regio", "Agenda"), only(settings.menuList, "Nieuws", "Regio", "Agenda"));
        // Moving item 0 to position 2 turns Nieuws, Regio, Agenda into Regio, Agenda, Nieuws.
        settings.menuList.moveItem(0, 2); // what the list reports when a row is dropped
        AppRun.settle();
        assertEquals(asList("Regio", "Agenda", "Nieuws"), only(settings.menuList, "Nieuws", "Regio", "Agenda"));

        // Agenda's switch (row 2, under the header) turns its push off and sends the views still on.
        View row = settings.menuList.getChildAt(2);
        assertEquals("Agenda", ((TextView) row.findViewById(R.id.title)).getText());
        row.findViewById(R.id.enabled_switch).performClick();
        AppRun.settle();
        // The push record's path is not exposed, so the server's private folder field is read by
        // reflection; the file name carries the same device id that
        // registerPushGetsTheServersAnswer gets back.
        Field folder = ContentServer.class.getDeclaredField("folder");
        folder.setAccessible(true);
        File record = new File((File) folder.get(server), "push/zaandam-0123456789abcdef.json");
        // With Agenda switched off, the record sent to the server lists only nieuws.
        assertTrue(new String(Files.readAllBytes(record.toPath()), "UTF-8").contains("\"identifiers\":[\"nieuws\"]"));

        // Going back shows the menu in the order saved from settings.
        a.onBackPressed();
        AppRun.settle();
        assertEquals(asList("Regio", "Agenda", "Nieuws"), only(current(a).getView(), "Nieuws", "Regio", "Agenda"));
        assertTrue(AppRun.tap(a, "Instellingen"));
        // Resetting restores the default order at once in settings, and again in the menu after
        // going back.
        assertTrue(AppRun.tap(a, "Standaardmenu herstellen"));
        assertEquals(asList("Nieuws", "Regio", "Agenda"), only(current(a).getView(), "Nieuws", "Regio", "Agenda"));
        a.onBackPressed();
        AppRun.settle();
        assertEquals(asList("Nieuws", "Regio", "Agenda"), only(current(a).getView(), "Nieuws", "Regio", "Agenda"));
    }

    @Test
    public void menuSettingsLeftBeforeTheMenuHasLoaded() {
        ManagerActivity a = AppRun.launch();
        // executePendingTransactions commits the screen without settling, so it is left before any
        // of its loading has run. The menu must still show the default order.
        a.showFragment(SettingsFragment.newInstance(), true); // as the side menu's entry does
        a.getSupportFragmentManager().executePendingTransactions();
        a.onBackPressed();
        AppRun.settle();
        assertEquals(asList("Nieuws", "Regio", "Agenda"), only(current(a).getView(), "Nieuws", "Regio", "Agenda"));
    }

    @Test
    public void infoShowsTextVideoLinkAndTheActionOpensTheDialog() {
        ManagerActivity a = AppRun.launch();
        AppRun.tap(a, "Home");
        ListView menu = a.findViewById(R.id.list);
        // Selecting the last row scrolls the end of the list into view; a ListView makes views
        // only for rows on screen, and Info is looked up among them.
        menu.setSelection(menu.getCount() - 1);
        AppRun.settle();
        assertTrue(AppRun.tap(a, "Info"));
        List<String> texts = AppRun.texts(current(a).getView());
        // The message shows every text if the check fails.
        assertTrue(texts.toString(), texts.get(0).contains("Alles over Zaandam in een app.") && texts.contains("yt-zaandam ⏸"));
        assertTrue(AppRun.tap(a, "Meer informatie"));
        WebView web = current(a).getView().findViewById(R.id.webView);
        assertEquals("http://content.cityapp.example/pages/info.html", shadowOf(web).getLastLoadedUrl());
        // The video player is a framework YouTubePlayerFragment, so it is looked for in
        // getFragmentManager, not the support manager.
        assertFalse("the video's player left with the info screen",
                a.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof YouTubePlayerFragment));

        open(a, "agenda");
        // Toolbar item 2 opens the agenda's info dialog; performIdentifierAction returns true only
        // when the item handled the call.
        assertTrue(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(2, 0));
        AppRun.settle();
        // The dialog is kept in the screen's child fragment manager under the tag InfoDialog.
        DialogFragment dialog = (DialogFragment) current(a).getChildFragmentManager().findFragmentByTag("InfoDialog");
        assertEquals(asList("Wat is er te doen?", "yt-agenda ⏸"), AppRun.texts(dialog.getView()));
    }

    @Test
    public void weatherShowsCurrentAndForecast() {
        ManagerActivity a = AppRun.launch();
        // Offline the screen sends one request: online its three requests parse the page at once, and the
        // screen may catch the current weather between its delete and insert (ApiDataParser, WEER).
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(a, "weer");
        List<String> texts = AppRun.texts(current(a).getView());
        assertEquals(asList("7", "Bewolkt"), texts.subList(0, 2)); // 6.5 rounded
        // The count is two texts for now plus two per forecast day, so three days give 8.
        assertEquals(8, texts.size()); // and three days of forecast
        // The day temperatures sit at positions 3, 5 and 7.
        assertEquals(asList("7", "9", "5"), asList(texts.get(3), texts.get(5), texts.get(7)));
    }

    @Test
    public void weatherOfAViewNoLongerStoredOpensEmpty() {
        ManagerActivity a = AppRun.launch();
        // Id 999 names no stored view; the screen must still reach resumed without failing.
        a.showFragment(WeatherFragment.newInstance(999L), true);
        AppRun.settle();
        assertTrue(current(a) instanceof WeatherFragment && current(a).isResumed());
    }

    @Test
    public void radioPlaysPausesAndToastsWhenItFails() {
        // 600000 ms of stream with a 100 ms prepare delay; the error (what 1, extra 0) comes 5000
        // ms into playback.
        ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(600000, 100);
        stream.scheduleErrorAtOffset(5000, 1, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://content.cityapp.example/pages/radio.m3u"), stream);
        CityApp.removePlayer("radio"); // players outlive a test
        ManagerActivity a = AppRun.launch();
        open(a, "radio");
        RadioStreamFragment radio = (RadioStreamFragment) current(a);
        radio.playPlause.performClick();
        // While preparing, the spinner replaces the play button.
        assertEquals(View.VISIBLE, radio.loadingIndicator.getVisibility());
        assertEquals(View.GONE, radio.playPlause.getVisibility());
        // 100 ms covers the prepare delay, after which playback starts and the button returns.
        idle(100);
        assertTrue(CityApp.getPlayer("radio").isPlaying());
        assertEquals(View.VISIBLE, radio.playPlause.getVisibility());
        // on a canvas of its own, as a device's renderer draws it
        radio.waveformView.draw(new Canvas(Bitmap.createBitmap(radio.waveformView.getWidth(), radio.waveformView.getHeight(), Bitmap.Config.ARGB_8888)));

        // Each tap toggles the player between paused and playing.
        radio.playPlause.performClick();
        assertEquals(PlayerState.PAUSED, CityApp.getPlayer("radio").getState());
        radio.playPlause.performClick();
        assertTrue(CityApp.getPlayer("radio").isPlaying());
        // 6000 ms of playback passes the error at 5000 ms. The app then toasts radio_error and
        // puts a new player, already given its source, in place of the failed one.
        idle(6000);
        assertEquals(a.getString(R.string.radio_error), ShadowToast.getTextOfLatestToast());
        assertEquals(PlayerState.INITIALIZED, CityApp.getPlayer("radio").getState()); // a fresh player, ready again
    }

    @Test
    public void registerPushGetsTheServersAnswer() {
        AppRun.launch();
        final List<ApiResponse<Result>> answers = new ArrayList<>();
        // The callback only collects answers; get(0) below fails if none arrived during settle.
        ContentApi.registerPush(new ResponseCallback<Result>() {
            public void onResult(ApiResponse<Result> response, long requestId) {
                answers.add(response);
            }
        }, "push-42", CityApp.getSettings(true));
        AppRun.settle();
        PushResult result = (PushResult) answers.get(0).getValue();
        assertTrue(result.isRegisteredPush());
        // The same device id names the push record read in menuSettingsReorderResetAndPush.
        assertEquals("0123456789abcdef", result.getDeviceId());
    }

    @Test
    public void menuOrderCustomBeforeDefaultTiesByName() {
        ManagerActivity a = AppRun.launch();
        AppView weer = view("weer");
        // A custom order that ties goes by name, so Nieuws comes before Weer.
        weer.setCustomOrder(1L); // ties with Nieuws (custom -1, default 1)
        weer.update();
        AppView regio = view("regio");
        regio.setCustomOrder(null); // default 2
        regio.update();
        assertTrue(AppRun.tap(a, "Instellingen"));
        SettingsFragment settings = (SettingsFragment) current(a);
        assertEquals(asList("Nieuws", "Weer", "Regio", "Agenda"), only(settings.menuList, "Nieuws", "Weer", "Regio", "Agenda"));
        // Regio, third in the shown order, is saved as 2. Uitgaan keeps -1 because saving leaves
        // out views that are not in the menu.
        settings.saveOrder();
        assertEquals(Long.valueOf(2), view("regio").getCustomOrder());
        assertEquals(Long.valueOf(-1), view("uitgaan").getCustomOrder()); // in an ad group: not in the menu
    }

    @Test
    public void weatherBackgroundBlendsByTemperature() {
        ManagerActivity a = AppRun.launch();
        open(a, "weer");
        WeatherFragment weather = (WeatherFragment) current(a);
        View bottom = weather.getView().findViewById(R.id.imgBackgroundBottom);
        // Each case is {temperature, bottom drawable, top drawable, top alpha}. 5° lies halfway
        // from 0 to 10, giving alpha 127; -5 gives 0 and 10 gives full 255; 15 and 25 sit halfway
        // in the 10–20 and 20–30 pairs.
        int[][] cases = {{-5, R.drawable.weer_0, R.drawable.weer_10, 0}, {5, R.drawable.weer_0, R.drawable.weer_10, 127},
                {10, R.drawable.weer_0, R.drawable.weer_10, 255}, {15, R.drawable.weer_10, R.drawable.weer_20, 127},
                {25, R.drawable.weer_20, R.drawable.weer_30, 127}};
        for (int[] c : cases) {
            // An id of 100 plus the temperature (95, 105, 110, 115, 125) gives each case a row of
            // its own.
            Weather now = new Weather(100L + c[0], null, "weer", null, new Date(), null, null, "zon", (double) c[0], null, null, "Nu", (double) c[0], null, null, null);
            CityApp.getDaoSession().getWeatherDao().insert(now);
            weather.getAppView().setCurrentWeatherId(now.getId());
            weather.showWeather();
            // 600 ms lets the delayed background change finish before the drawables are read.
            idle(600);
            assertEquals(c[1], shadowOf(((android.widget.ImageView) bottom).getDrawable()).getCreatedFromResId());
            assertEquals(c[2], shadowOf(weather.topBackground.getDrawable()).getCreatedFromResId());
            assertEquals(c[0] + "°", c[3], weather.topBackground.getImageAlpha());
        }
    }

    /**
     * Catching only RuntimeException is safe for fail: its AssertionError is an Error, so a call
     * that is allowed still fails the test.
     */
    private static void refused(Runnable call) {
        try {
            call.run();
            fail("allowed");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void playerAllowsOnlyTheMediaPlayersStateChanges() {
        // A 1000 ms medium with a 10 ms prepare; for the bad source, addException makes
        // setDataSource throw IOException.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://x/ok"), new ShadowMediaPlayer.MediaInfo(1000, 10));
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://x/bad"), new IOException("no"));
        MediaPlayerWrapper bad = CityApp.getPlayer("rules-bad");
        // The wrapper swallows the IOException instead of throwing, and the player stays IDLE.
        bad.setDataSource("http://x/bad"); // refused by the player: stays IDLE
        assertEquals(PlayerState.IDLE, bad.getState());

        final List<String> seen = new ArrayList<>();
        final MediaPlayerWrapper p = CityApp.getPlayer("rules");
        p.setListener(new PlayerListener() {
            public void onStateChanged(PlayerState state) {
                seen.add(state.name());
            }

            public void onPrepared() {
                seen.add("onPrepared");
            }
        });
        // In IDLE, prepare, start and pause are refused, and a refused call reports no state.
        refused(p::prepare);
        refused(p::start);
        refused(p::pause);
        p.setDataSource("http://x/ok");
        // A second source is refused once INITIALIZED.
        refused(() -> p.setDataSource("http://x/ok"));
        refused(p::start);
        p.prepare();
        // Start is refused while PREPARING; the 10 ms idle then completes the prepare, and pause
        // is still refused in PREPARED.
        refused(p::start);
        idle(10);
        refused(p::pause);
        p.start();
        // Pausing twice is allowed and reports PAUSED each time.
        p.pause();
        p.pause();
        assertFalse(p.isPlaying());
        p.start();
        // 1000 ms plays to the end, giving PLAYBACK_COMPLETE, and start is allowed from there.
        idle(1000);
        p.start(); // again after the end
        assertEquals(asList("INITIALIZED", "PREPARING", "PREPARED", "onPrepared", "STARTED", "PAUSED", "PAUSED",
                "STARTED", "PLAYBACK_COMPLETE", "STARTED"), seen);

        // A playback error stays an error: it is not followed by completion, and the player is not started again
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(1000, 10);
        // The error comes 100 ms into playback, well before the end.
        failing.scheduleErrorAtOffset(100, 1, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://x/fails"), failing);
        final MediaPlayerWrapper f = CityApp.getPlayer("rules-fails");
        f.setDataSource("http://x/fails");
        f.prepare();
        idle(10);
        f.start();
        idle(500);
        assertEquals(PlayerState.ERROR, f.getState());
        refused(f::start);
    }
}
