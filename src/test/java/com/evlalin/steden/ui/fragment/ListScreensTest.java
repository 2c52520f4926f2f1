/*
 * Robolectric tests that copy the sample content to a temporary folder, edit chosen files in it,
 * serve the copy and launch ManagerActivity. They then open views as their tiles do and check the
 * list screens that appear. start must run first, since it sets the activity and the DaoSession
 * that tests use to delete rows and check that a pull stored them again. The static helpers walk a
 * fragment's view tree to find its first list or pull-to-refresh view, turn adapter items into
 * strings, scroll, and replay a pull gesture. Each one ends with AppRun.settle, so the next read
 * sees finished work.
 */
package com.evlalin.steden.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;

import com.evlalin.steden.AppRun;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.CityAppDataHelper;
import com.evlalin.steden.data.AdGroup;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.DaoSession;
import com.evlalin.steden.data.Match;
import com.evlalin.steden.ui.activity.ManagerActivity;
import com.evlalin.steden.ui.widget.FrontButtonView;
import com.evlalin.steden.ui.widget.PullToRefreshView;
import com.evlalin.steden.util.ViewRouter;
import com.evlalin.zaandam.android.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** The list screens of the views, opened from the start the way their tiles open them. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    private ManagerActivity activity;
    /**
     * Taken from CityApp once start has launched; tests delete rows through it before a pull and
     * load them afterwards.
     */
    private DaoSession db;

    /** Starts the app on the sample content, edited by triples of file, text and replacement. */
    private void start(String... edits) throws Exception {
        // Each run edits its own temporary copy, so the sample folder itself is never written to.
        Path sample = new File("stubs/content/sample").toPath(), copy = Files.createTempDirectory("sample");
        try (Stream<Path> files = Files.walk(sample)) {
            // Files.walk visits a directory before its entries, so every parent directory exists
            // before a file is copied into it.
            for (Path p : (Iterable<Path>) files::iterator) {
                // relativize followed by toString gives a relative path, which resolves under the
                // copy.
                Path to = copy.resolve(sample.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
            }
        }
        // Edits come in threes: a file relative to the copy, the text to find and its replacement.
        // A count that is not a multiple of three fails on the missing index.
        for (int i = 0; i < edits.length; i += 3) {
            Path file = copy.resolve(edits[i]);
            String text = new String(Files.readAllBytes(file), "UTF-8");
            // Fails with the searched text as its message when the file lacks it.
            assertTrue(edits[i + 1], text.contains(edits[i + 1]));
            // replace swaps every occurrence in the file.
            Files.write(file, text.replace(edits[i + 1], edits[i + 2]).getBytes("UTF-8"));
        }
        // The edited copy is served, not the sample.
        AppRun.serve(copy.toFile());
        activity = AppRun.launch();
        db = CityApp.getDaoSession();
    }

    /** Opens the view the way its tile does. */
    private Fragment open(String identifier) {
        ViewRouter.openView(CityAppDataHelper.getAppViewByIdentifier(identifier), activity, true);
        AppRun.settle();
        return current();
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Opens the view, scrolled to its end if asked, taps the row showing the text and checks the screen that opens. */
    private void assertOpens(String view, boolean atEnd, String text, Class<?> screen) {
        Fragment list = open(view);
        if (atEnd) scrollToEnd(list);
        // tap fails, naming the text, when no view on screen shows it, which is why rows far down
        // need atEnd.
        assertTrue(text, AppRun.tap(activity, text));
        // The classes are compared exactly, so a subclass of the expected screen fails.
        assertEquals(text, screen, current().getClass());
    }

    private static <T> T find(View view, Class<T> type) {
        // Depth-first, starting with the view itself; returns the first match in child order, or
        // null when there is none.
        if (type.isInstance(view)) return type.cast(view);
        // The loop condition stops at once for a view that is not a ViewGroup, so leaves are only
        // tested, never descended into.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static AbsListView list(Fragment fragment) {
        // The first AbsListView met in depth-first order under the fragment's root view.
        return find(fragment.getView(), AbsListView.class);
    }

    /** The list's rows in order: titles, "home - away" for a match, [first linked view] for an ad group. */
    private static List<String> rows(Fragment fragment) throws Exception {
        Adapter adapter = list(fragment).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Match) rows.add(((Match) item).getHomeTeam().getName() + " - " + ((Match) item).getAwayTeam().getName());
            else if (item instanceof AdGroup) rows.add("[" + ((AdGroup) item).getViewLinks().get(0).getViewIdentifier() + "]");
            else if (item instanceof AppView) rows.add(((AppView) item).getName());
            else if (item != null) rows.add((String) item.getClass().getMethod("getTitle").invoke(item));
        }
        return rows;
    }

    private static void scrollToEnd(Fragment fragment) {
        AbsListView list = list(fragment);
        // Selecting the last index brings the end rows on screen; an empty adapter would give -1.
        list.setSelection(list.getAdapter().getCount() - 1);
        AppRun.settle();
    }

    /** Scrolls the list to its top, pulls it down and lets go, as a user does. */
    private static void pull(Fragment fragment) {
        AbsListView list = list(fragment);
        while (list.canScrollList(-1)) list.scrollListBy(-list.getHeight());
        AppRun.settle();
        View view = find(fragment.getView(), PullToRefreshBase.class);
        // The pull covers 400 dp in pixels. y goes from 10 to half the distance, then the full
        // distance, where the finger lifts; at density 1 that is 10, 210, 410 and 410.
        float dy = 400 * view.getResources().getDisplayMetrics().density, y[] = {10, 10 + dy / 2, 10 + dy, 10 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        // All four events share the down time t, come 20 ms apart at x 20, and have no meta state.
        for (int i = 0; i < actions.length; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 20, y[i], 0));
        AppRun.settle();
    }

    @Test
    public void subMenuListsChildrenAndAdGroupsAndOpensThem() throws Exception {
        start();
        // The submenu lists child views and ad groups together, in their order.
        assertEquals(Arrays.asList("Website", "[contact]", "Reisplanner", "Naar de agenda"), rows(open("meer")));
        assertOpens("meer", false, "Reisplanner", WebViewFragment.class);
        assertEquals(Arrays.asList("Kaart", "Parkeren", "Apps", "Gebied"), rows(open("ontdek")));
        assertOpens("ontdek", false, "Apps", MapViewFragment.class);
    }

    @Test
    public void newsListsTheMatchThenNewestPagesRefreshesAndOpens() throws Exception {
        start();
        NewsViewFragment news = (NewsViewFragment) open("nieuws");
        scrollToEnd(news);
        assertEquals(Arrays.asList("ZVV Zaandijk - KFC", "Molen draait weer", "Nieuwe brug over de Zaan open", "Markt verhuist tijdelijk"), rows(news));
        assertEquals("no loading row after the last page", 5, list(news).getCount());
        assertTrue(AppRun.texts(news.getView()).contains("Na de restauratie draait De Kat weer."));
        // Row 103 is removed so that its return after the pull shows the pull fetched and stored
        // the list again.
        db.getNewsItemDao().deleteByKey(103L);
        pull(news);
        assertNotNull("pull to refresh reloads", db.getNewsItemDao().load(103L));
        // The Acties tab moves the pager to its second page, where the coupon holder shows the
        // offers.
        assertTrue(AppRun.tap(activity, "Acties"));
        assertEquals(1, news.pager.getCurrentItem());
        assertTrue(AppRun.texts(news.couponHolder).contains("10% korting"));
        assertOpens("nieuws", false, "ZVV Zaandijk - KFC", WedstrijdViewFragment.class);
        // a source page read through the parse server
        Fragment regio = open("regio");
        assertEquals(Arrays.asList("Extra bussen in de Zaanstreek", "Zeehond in de Zaan", "Sluis weer open"), rows(regio));
        // its character references decoded, in texts and attributes
        assertTrue(AppRun.texts(regio.getView()).containsAll(Arrays.asList("Vanaf maandag rijden er meer bussen \u2013 ook 's avonds.",
                "Een zeehond zwom tot \u00e9\u00e9n meter van de sluis.", "De sluis in Zaandam is weer open voor schepen & boten.")));
        // Link attributes are decoded too, so the stored query keeps a plain & between its
        // parameters.
        assertEquals("http://content.cityapp.example/pages/artikel.html?bron=regio&id=121", db.getNewsItemDao().load(121L).getUrl());
    }

    @Test
    public void detailShowsTheItemAndItsButtons() throws Exception {
        start();
        assertOpens("nieuws", false, "Nieuwe brug over de Zaan open", NewsDetailFragment.class);
        List<String> texts = new ArrayList<>(AppRun.texts(current().getView()));
        // The date line is second and depends on the clock, so it is taken out and only its
        // prefix, the today word, is checked.
        String date = texts.remove(1);
        assertTrue(date, date.startsWith(activity.getString(R.string.vandaag) + ", "));
        assertEquals(Arrays.asList("Nieuwe brug over de Zaan open", "De nieuwe fietsbrug is vanochtend geopend.", "Lees meer", "Bron: Redactie",
                "Delen", "Bezoek website"), texts);
        AppRun.tap(activity, "Delen");
        // Delen starts a chooser; the intent it wraps carries the share text.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Nieuwe brug open\nhttp://content.cityapp.example/pages/artikel.html", shared.getStringExtra(Intent.EXTRA_TEXT));
        AppRun.tap(activity, "Bezoek website");
        assertEquals(WebViewFragment.class, current().getClass());

        assertOpens("agenda", false, "Kaasmarkt", NewsDetailFragment.class);
        NewsDetailFragment detail = (NewsDetailFragment) current();
        // The price and promotion labels are joined with a space.
        assertEquals("Gratis Nieuw", detail.txtPriceIndicator.getText() + " " + detail.txtPromotionIndicator.getText());
        AppRun.tap(activity, "Bestel tickets");
        assertEquals(WebViewFragment.class, current().getClass());
    }

    /** The user goes on before the item's page has arrived: the page fills the detail once it is back on screen. */
    @Test
    public void detailLeftBeforeItsPageArrives() throws Exception {
        start();
        open("nieuws");
        // Item 101's detail is shown directly, then left for agenda before anything settles, so
        // its page is still outstanding. executePendingTransactions commits each step at once.
        activity.showFragment(NewsDetailFragment.newInstance(CityAppDataHelper.getAppViewByIdentifier("nieuws").getId(), 101L), true);
        activity.getSupportFragmentManager().executePendingTransactions();
        ViewRouter.openView(CityAppDataHelper.getAppViewByIdentifier("agenda"), activity, true); // as the side menu does
        activity.getSupportFragmentManager().executePendingTransactions();
        AppRun.settle();
        // Back returns to the detail, which must now show the page text that arrived while it was
        // off screen.
        activity.onBackPressed();
        AppRun.settle();
        assertTrue(AppRun.texts(current().getView()).contains("De nieuwe fietsbrug is vanochtend geopend."));
    }

    @Test
    public void agendaListsUpcomingItemsOfEachKind() throws Exception {
        start();
        AgendaViewFragment agenda = (AgendaViewFragment) open("agenda");
        scrollToEnd(agenda);
        assertEquals(Arrays.asList("Kaasmarkt", "Zaans Museum open avond", "Concert in de Bullekerk"), rows(agenda));
        // Row 403 is removed before the pull so that its return proves the reload.
        db.getAgendaItemDao().deleteByKey(403L);
        pull(agenda);
        assertNotNull("pull to refresh reloads", db.getAgendaItemDao().load(403L));
        assertTrue(AppRun.texts(agenda.couponHolder).contains("Korting op entree"));
        assertEquals(Arrays.asList("Fotoroute langs de Zaan", "Expositie Monet", "Zaanse tuinen open"), rows(open("agenda-foto")));
        assertEquals(Arrays.asList("Zaanse Kermis", "Botenparade", "Hembrug Festival"), rows(open("evenementen")));
        assertOpens("evenementen", false, "Botenparade", NewsDetailFragment.class);
    }

    /** While the agenda is pulled down, the curve above it dips as far as the pull. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void agendaCurveFollowsThePull() throws Exception {
        start();
        AgendaViewFragment agenda = (AgendaViewFragment) open("agenda");
        View view = find(agenda.getView(), PullToRefreshBase.class);
        // Converts the dp distances below into pixels.
        float dp = view.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Down at 10 px, then moves to 50 and 100 dp lower. No up event follows, so the pull is
        // still held while the curve is drawn.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 20, 10 + 50 * dp, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 20, 10 + 100 * dp, 0));
        PullToRefreshView curve = agenda.pullToRefreshView;
        // The curve is drawn into an ARGB bitmap; native graphics mode is what gives it real
        // pixels to read.
        Bitmap bitmap = Bitmap.createBitmap(curve.getWidth(), curve.getHeight(), Bitmap.Config.ARGB_8888);
        curve.draw(new Canvas(bitmap));
        // pulled 100 dp, the header 50 dp down: the curve reaches 50 dp at mid-width, not at the sides
        assertTrue(Color.alpha(bitmap.getPixel(curve.getWidth() / 2, (int) (45 * dp))) > 0);
        assertEquals(0, Color.alpha(bitmap.getPixel(curve.getWidth() / 2, (int) (55 * dp))));
        assertEquals(0, Color.alpha(bitmap.getPixel(5, (int) (45 * dp))));
    }

    /** An agenda of another subtype, such as one an ad group links to, lists its items as a plain agenda does. */
    @Test
    public void agendaOfAnotherSubtypeListsItsItems() throws Exception {
        // The view with subtype image at default order 4 gets the shopping subtype.
        start("zaandam/app.json", "\"subviewType\":\"image\",\"defaultOrder\":4", "\"subviewType\":\"shopping\",\"defaultOrder\":4");
        Fragment agenda = open("agenda-foto");
        scrollToEnd(agenda);
        assertEquals(Arrays.asList("Fotoroute langs de Zaan", "Expositie Monet", "Zaanse tuinen open"), rows(agenda));
    }

    @Test
    public void todayFeedPutsTheMatchFirstThenNewestAndOpensEachRow() throws Exception {
        start();
        open("nieuws"); // brings the news view's featured match
        assertEquals(Arrays.asList("ZVV Zaandijk - KFC", "Nieuwe brug over de Zaan open", "Molen draait weer", "Medewerker klantcontact",
                "Beleidsadviseur", "Kaasmarkt"), rows(open("vandaag")));
        assertOpens("vandaag", false, "Nieuwe brug over de Zaan open", NewsDetailFragment.class);
        assertOpens("vandaag", false, "ZVV Zaandijk - KFC", WedstrijdViewFragment.class);
        // Job and agenda rows sit lower in the feed, so those taps scroll to the end first.
        assertOpens("vandaag", true, "Beleidsadviseur", VacatureDetailFragment.class);
        assertOpens("vandaag", true, "Kaasmarkt", NewsDetailFragment.class);
    }

    /** Two matches in the today order go by date, newest first, and a match ties with itself. */
    @Test
    public void todayOrderTakesMatchesByDate() throws Exception {
        start();
        // The comparator takes the today fragment, so the view is opened before it is built.
        VandaagViewFragment.TodayItemComparator order = new VandaagViewFragment.TodayItemComparator((VandaagViewFragment) open("vandaag"));
        Match today = db.getMatchDao().load(301L), nextWeek = db.getMatchDao().load(302L);
        List<Object> matches = new ArrayList<>(Arrays.asList(nextWeek, today));
        matches.sort(order);
        // Sorting keeps the later match first: newest first.
        assertEquals(Arrays.asList(nextWeek, today), matches);
        assertEquals(0, order.compare(today, today));
    }

    @Test
    public void matchesShowTheFirstLargeTheOthersCompactAndRefresh() throws Exception {
        start();
        Fragment matches = open("wedstrijden");
        assertEquals(Arrays.asList("ZVV Zaandijk - Hellas Sport", "ZVV Zaandijk - KFC", "Hellas Sport - ZVV Zaandijk"), rows(matches));
        // Only texts that start with a capital and have no colon are kept. The first match shows
        // as one home - away title, the others as separate team names.
        assertEquals(Arrays.asList("ZVV Zaandijk - Hellas Sport", "ZVV Zaandijk", "KFC", "Hellas Sport", "ZVV Zaandijk"),
                AppRun.texts(matches.getView()).stream().filter(t -> t.matches("[A-Z][^:]*")).collect(Collectors.toList()));
        db.getMatchDao().deleteByKey(302L);
        pull(matches);
        assertNotNull("pull to refresh reloads", db.getMatchDao().load(302L));
    }

    @Test
    public void p2000ListsNewestFirstPagesAndOpensTheDetail() throws Exception {
        start();
        Fragment p2000 = open("p2000");
        scrollToEnd(p2000);
        assertEquals(Arrays.asList("Brandmelding Peperstraat", "Ambulance Westzijde", "Politie Station"), rows(p2000));
        assertEquals("no loading row after the last page", 4, list(p2000).getCount());
        assertTrue(AppRun.tap(activity, "Ambulance Westzijde"));
        assertEquals(Arrays.asList("Ambulance Westzijde", "A1 Westzijde Zaandam"), AppRun.texts(current().getView()));
        // The action bar subtitle is the item's date, formatted with the p2000 date pattern from
        // resources.
        assertEquals(new SimpleDateFormat(activity.getString(R.string.p2000_dateformat)).format(db.getP2000ItemDao().load(1002L).getDate()),
                activity.getSupportActionBar().getSubtitle());
    }

    /** Upcoming means ending today or later; a week-long item shows its end day; ad groups go in at their position, or last. */
    @Test
    public void agendaKeepsItemsEndingTodayAndPlacesAdGroups() throws Exception {
        // Adds an agenda item that ended yesterday and one running from a week ago until today,
        // using the {today-n} forms the served files resolve. Two agenda ad groups are added at
        // positions 1 and 40.
        start("zaandam/views/agenda.json", "\"items\": [", "\"items\": [{\"id\":404,\"title\":\"Voorbij\",\"startDate\":\"{today-5}\",\"endDate\":\"{today-1}\"},"
                        + "{\"id\":405,\"title\":\"Tot vandaag\",\"startDate\":\"{today-7}\",\"endDate\":\"{today}\"},",
                "zaandam/app.json", "\"adGroups\": [", "\"adGroups\": [{\"id\":3,\"position\":1,\"parentIdentifier\":\"agenda\",\"viewIdentifiers\":[\"p2000\"]},"
                        + "{\"id\":4,\"position\":40,\"parentIdentifier\":\"agenda\",\"viewIdentifiers\":[\"weer\"]},");
        Fragment agenda = open("agenda");
        scrollToEnd(agenda);
        // The ended item is gone and the one ending today comes first. Group 3 sits at position 1,
        // and group 4, whose 40 lies past the six rows, is placed last.
        assertEquals(Arrays.asList("Tot vandaag", "[p2000]", "Kaasmarkt", "Zaans Museum open avond", "Concert in de Bullekerk", "[weer]"), rows(agenda));
        list(agenda).setSelection(0);
        AppRun.settle();
        List<String> texts = AppRun.texts(list(agenda));
        // Some text above the title row contains t/m, the end-day text of the week-long item.
        assertTrue(texts.toString(), texts.subList(0, texts.indexOf("Tot vandaag")).contains("t/m"));
        // The first tile in the list belongs to group 3, which links to p2000, so tapping it opens
        // the P2000 list.
        find(list(agenda), FrontButtonView.class).performClick();
        AppRun.settle();
        assertEquals(P2000ListFragment.class, current().getClass());
    }

    @Test
    public void viewsWithoutItemsShowTheirInfoText() throws Exception {
        // Both files get an empty items array, with the former items kept under an old key, and
        // Wedstrijden gets its own infoText.
        start("zaandam/views/agenda.json", "\"items\": [", "\"items\": [], \"old\": [",
                "zaandam/views/wedstrijden.json", "\"items\": [", "\"items\": [], \"old\": [",
                "zaandam/app.json", "\"name\":\"Wedstrijden\",", "\"name\":\"Wedstrijden\",\"infoText\":\"Geen wedstrijden\",");
        for (String[] view : new String[][]{{"agenda", "Wat is er te doen?"}, {"wedstrijden", "Geen wedstrijden"}}) {
            BaseFragment fragment = (BaseFragment) open(view[0]);
            // The overlay shows for both views: agenda with its default text, wedstrijden with the
            // infoText it was given.
            assertEquals(view[0], View.VISIBLE, fragment.infotextOverlay.getVisibility());
            assertEquals(view[1], fragment.infoText.getText().toString());
        }
    }
}
