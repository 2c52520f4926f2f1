/*
 * Robolectric tests that launch ManagerActivity against served sample content, which can be
 * rewritten first, and check the home grid, the side menu, how tiles route and how back behaves.
 * start writes its edits into the served app.json before AppRun.launch, so every test calls it
 * first, and every helper then reads through the shared activity field. homeItems and menu turn
 * the grid and drawer adapters into short string lists, so a whole screen compares in one
 * assertEquals. tapMenu, open and tile each end with AppRun.settle, so the fragment or view they
 * return reflects the finished transaction or scroll.
 */
package com.evlalin.steden.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.evlalin.steden.AppRun;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.CityAppDataHelper;
import com.evlalin.steden.api.ContentApi;
import com.evlalin.steden.data.AdGroup;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.VenueDao;
import com.evlalin.steden.ui.adapter.HomeButtonItem;
import com.evlalin.steden.ui.fragment.AgendaViewFragment;
import com.evlalin.steden.ui.fragment.CityChooseFragment;
import com.evlalin.steden.ui.fragment.HomeAdapter;
import com.evlalin.steden.ui.fragment.HomeFragment;
import com.evlalin.steden.ui.fragment.InfoFragment;
import com.evlalin.steden.ui.fragment.LanguageFragment;
import com.evlalin.steden.ui.fragment.NewsViewFragment;
import com.evlalin.steden.ui.fragment.SettingsFragment;
import com.evlalin.steden.ui.fragment.VenueDetailFragment;
import com.evlalin.steden.ui.fragment.VenuesViewFragment;
import com.evlalin.steden.ui.fragment.WeatherFragment;
import com.evlalin.steden.ui.fragment.WebViewFragment;
import com.evlalin.steden.ui.widget.FrontButtonView;
import com.evlalin.steden.util.AppPrefs;
import com.evlalin.steden.util.ViewRouter;
import com.evlalin.zaandam.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The start, the home screen and the side menu, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StartHomeMenuTest {

    /**
     * Set by start and read by every helper; it is null until a test has called start.
     */
    private ManagerActivity activity;

    /** Serves the sample with edits "from|to" of zaandam/app.json (' for ") and starts the app. */
    private void start(String... edits) throws Exception {
        // The edits go into the app.json inside the served folder, and launch comes only after the
        // write, so the app loads the edited file.
        File app = new File(AppRun.serveSample().getFolder(), "zaandam/app.json");
        String json = new String(Files.readAllBytes(app.toPath()), StandardCharsets.UTF_8);
        for (String edit : edits) {
            // Each edit is written with ' in place of " so JSON fits a Java literal. For example,
            // "'a'|'b'" becomes the pair "a" and "b". The pipe is escaped because split takes a
            // regex, where a bare | means alternation. An edit without a pipe leaves no e[1] and
            // fails with an index error.
            String[] e = edit.replace('\'', '"').split("\\|");
            // Fails with the searched text as its message when the sample lacks it, so an edit can
            // never quietly do nothing.
            assertTrue(e[0], json.contains(e[0]));
            // replace swaps every occurrence, not only the first one.
            json = json.replace(e[0], e[1]);
        }
        Files.write(app.toPath(), json.getBytes(StandardCharsets.UTF_8));
        activity = AppRun.launch();
    }

    private Fragment screen() {
        // The fragment in R.id.container is the screen on show; it is null before any fragment has
        // been added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private HomeAdapter home() {
        // The grid is looked up again on each call, so this reads the adapter of the home grid
        // attached right now.
        return (HomeAdapter) ((RecyclerView) activity.findViewById(R.id.home_grid)).getAdapter();
    }

    /** The home grid: view identifiers, "[id]" for an ad group, "!" for the alert. */
    private List<String> homeItems() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < home().getItemCount(); i++) {
            Object item = home().getItem(i);
            // Anything that is neither an AppView nor an AdGroup is written as "!", so the alert
            // shows up wherever it sits.
            out.add(item instanceof AppView ? ((AppView) item).getIdentifier() : item instanceof AdGroup ? "[" + ((AdGroup) item).getId() + "]" : "!");
        }
        return out;
    }

    private ListView menuList() {
        // The list is searched only inside side_menu, so another R.id.list elsewhere in the
        // activity is never picked.
        return activity.findViewById(R.id.side_menu).findViewById(R.id.list);
    }

    /** The side menu's rows: button titles, view names, "-" for a spacer. */
    private List<String> menu() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < menuList().getAdapter().getCount(); i++) {
            Object item = menuList().getAdapter().getItem(i);
            // Button titles are trimmed so padding in the title text does not upset comparisons.
            // Any row that is neither a view nor a button counts as a spacer.
            out.add(item instanceof AppView ? ((AppView) item).getName() : item instanceof HomeButtonItem ? ((HomeButtonItem) item).getTitle().trim() : "-");
        }
        return out;
    }

    /** Taps the menu row with that title, as the drawer's list does. */
    private Fragment tapMenu(String title) {
        // indexOf takes the first row with that title. The assert fails early, naming the title,
        // when the row is missing.
        int position = menu().indexOf(title);
        assertTrue(title, position >= 0);
        // performItemClick needs a row view, so one is built through the adapter's getView with no
        // recycled view; the position doubles as the id.
        menuList().performItemClick(menuList().getAdapter().getView(position, null, menuList()), position, position);
        // Lets the fragment transaction finish, so screen() returns what the tap put in the
        // container.
        AppRun.settle();
        return screen();
    }

    private Fragment open(String identifier) {
        // The view is looked up by identifier in the content that start stored, so start must have
        // run.
        ViewRouter.openView(CityAppDataHelper.getAppViewByIdentifier(identifier), activity, true);
        AppRun.settle();
        return screen();
    }

    @Test
    public void startLoadsTheContentAndShowsTheHomeTiles() throws Exception {
        start();
        assertTrue(screen() instanceof HomeFragment);
        assertEquals(Arrays.asList("Zaandam", "Brug dicht", "De Wilhelminabrug is tot vrijdag gesloten.", "Lees meer", "Nieuws", "Regio", "Agenda"),
                AppRun.texts(activity.getWindow().getDecorView()));
        // the alert, the top-level views by order, the home ad group at its position; cities and languages stored
        assertEquals(Arrays.asList("!", "nieuws", "regio", "agenda", "[1]", "agenda-foto", "evenementen", "vandaag",
                "bioscoop", "stadhuis", "vacatures", "vacatures-web", "weer", "radio", "p2000", "meer", "ontdek"), homeItems());
        // Start stores two cities and two languages in the database.
        assertEquals(2, CityApp.getDaoSession().getAppDataDao().count());
        assertEquals(2, CityApp.getDaoSession().getLanguageAppDataDao().count());
    }

    @Test
    public void aTileOpensItsViewAndBackReturnsHome() throws Exception {
        start();
        assertTrue(AppRun.tap(activity, "Nieuws"));
        assertEquals("nieuws", ((NewsViewFragment) screen()).getAppView().getIdentifier());
        assertEquals("Nieuws", activity.getSupportActionBar().getTitle());
        // Back pops the fragment back stack; settle lets the pop finish before the title and the
        // screen are read.
        activity.onBackPressed();
        AppRun.settle();
        assertTrue(screen() instanceof HomeFragment);
        assertEquals("Zaandam", activity.getSupportActionBar().getTitle());
        assertTrue(AppRun.texts(screen().getView()).containsAll(Arrays.asList("Brug dicht", "Nieuws", "Regio")));
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        start();
        // Fixed entries come first, then the active views sorted by name between two spacers, then
        // Info.
        assertEquals(Arrays.asList("Home", "Taal instellen", "Instellingen", "Stad wijzigen", "-", "Agenda", "Banen", "Bioscoop", "Evenementen",
                "Meer", "Nieuws", "Ontdek", "P2000", "Radio Zaanstad", "Regio", "Stadhuis", "Uitagenda", "Vacatures", "Vandaag", "Weer", "-", "Info"), menu());
        assertTrue(tapMenu("Taal instellen") instanceof LanguageFragment);
        assertTrue(tapMenu("Instellingen") instanceof SettingsFragment);
        assertTrue(tapMenu("Info") instanceof InfoFragment);
        assertTrue(tapMenu("Weer") instanceof WeatherFragment);
        assertTrue(tapMenu("Home") instanceof HomeFragment);
        // Tapping Home leaves the back stack empty rather than stacking another home on top.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        // another city: its menu offers the way back, its home has no alert
        assertTrue(tapMenu("Stad wijzigen") instanceof CityChooseFragment);
        assertTrue(AppRun.tap(activity, "Wormerland"));
        // The chosen city's menu has fewer fixed entries and a row that leads back to Zaandam.
        assertEquals(Arrays.asList("Home", "Stad wijzigen", "Terug naar Zaandam", "-", "Nieuws", "Website", "Weer", "-", "Info"), menu());
        tapMenu("Home");
        assertEquals(new HashSet<>(Arrays.asList("nieuws", "weer", "website")), new HashSet<>(homeItems()));
        assertTrue(tapMenu("Terug naar Zaandam") instanceof HomeFragment);
        // Going back clears the stored city choice, so the default city's content returns: the
        // alert first on home and the full 22-row menu.
        assertNull(AppPrefs.getChosenCityIdentifier(activity));
        assertEquals("!", homeItems().get(0));
        assertEquals(22, menu().size());
    }

    @Test
    public void homePacksRowsFiltersViewsAndTilesRouteByType() throws Exception {
        // The edits mark Nieuws important and Regio, Radio and Ontdek small, and make P2000
        // home-only. They switch Weer off, give the image-subtype view at order 4 the shopping
        // subtype, and turn the locations type at order 7 into location. They also add Vreemd, of
        // an unknown type with a null subview type.
        start("'name': 'Nieuws',|'name': 'Nieuws', 'importantView': true,", "'name':'Regio',|'name':'Regio','smallView':true,",
                "'name':'Radio Zaanstad',|'name':'Radio Zaanstad','smallView':true,", "'identifier': 'ontdek',|'identifier': 'ontdek', 'smallView': true,",
                "'name':'P2000',|'name':'P2000','onlyOnHome':true,", "'name':'Weer',|'name':'Weer','viewIsActive':false,",
                "'subviewType':'image','defaultOrder':4|'subviewType':'shopping','defaultOrder':4", "'viewType':'locations','defaultOrder':7|'viewType':'location','defaultOrder':7",
                "'ontdek': {|'vreemd': {'identifier': 'vreemd', 'name': 'Vreemd', 'viewType': 'onbekend', 'subviewType': null, 'defaultOrder': 18}, 'ontdek': {");
        // important takes a row, small one column, others half; a row that overflows widens the item before
        // it, the last row is closed by its last item; the alert and an ad group take a row. Inactive and
        // unsupported views stay off, an unknown type without a subview type too.
        assertEquals(Arrays.asList("!", "nieuws", "regio", "agenda", "[1]", "evenementen", "vandaag", "bioscoop", "stadhuis",
                "vacatures", "vacatures-web", "radio", "p2000", "meer", "ontdek"), homeItems());
        List<Integer> spans = new ArrayList<>();
        for (int i = 0; i < home().getItemCount(); i++) spans.add(home().getSpan(i));
        // The grid is 4 columns wide. Regio 1 plus agenda 2 makes 3, and the ad group's 4
        // overflows, so agenda widens to 3. Radio 1 plus p2000 2 makes 3, and meer's 2 would
        // overflow, so p2000 widens to 3. Meer 2 plus small ontdek 1 ends the list at 3, so ontdek
        // widens to 2.
        assertEquals(Arrays.asList(4, 4, 1, 3, 4, 2, 2, 2, 2, 2, 2, 1, 3, 2, 2), spans);
        // getColumnSpan reports p2000's widened 3, not its half width.
        assertEquals(3, home().getColumnSpan(CityAppDataHelper.getAppViewByIdentifier("p2000")));
        RecyclerView grid = activity.findViewById(R.id.home_grid);
        // Position 11 is radio. The scroll makes the grid bind it, because
        // findViewHolderForAdapterPosition has no holder for an unbound position.
        grid.scrollToPosition(11);
        AppRun.settle();
        assertEquals(1, ((FrontButtonView) grid.findViewHolderForAdapterPosition(11).itemView).getColumnSpan());
        // the menu also leaves out home-only views
        assertEquals(Arrays.asList("Agenda", "Banen", "Bioscoop", "Evenementen", "Meer", "Nieuws", "Ontdek", "Radio Zaanstad", "Regio",
                "Stadhuis", "Vacatures", "Vandaag"), menu().subList(menu().indexOf("-") + 1, menu().lastIndexOf("-")));

        // the ad group's tiles, by order, open their views: a LOCATION without venues or with several lists them
        grid.scrollToPosition(4);
        AppRun.settle();
        // The ad group's item view holds one row whose children are its tiles in order: child 0 is
        // uitgaan and child 1 is winkels.
        ViewGroup row = (ViewGroup) ((ViewGroup) grid.findViewHolderForAdapterPosition(4).itemView).getChildAt(0);
        assertEquals("winkels", ((FrontButtonView) row.getChildAt(1)).getAppView().getIdentifier());
        row.getChildAt(0).performClick();
        AppRun.settle();
        assertEquals("uitgaan", ((VenuesViewFragment) screen()).getAppView().getIdentifier());
        // More than one venue is stored for uitgaan, so its LOCATION view lists them instead of
        // opening one.
        assertTrue(CityApp.getDaoSession().getVenueDao().queryBuilder().where(VenueDao.Properties.ViewIdentifier.eq("uitgaan")).count() > 1);
        assertTrue(open("uitgaan") instanceof VenuesViewFragment);
        // with one venue it opens the venue; APP opens the view it names; CONTACTEN opens nothing
        assertTrue(open("stadhuis") instanceof VenueDetailFragment);
        // snel-agenda is of type APP and opens the agenda view it names.
        Fragment agenda = open("snel-agenda");
        assertEquals("agenda", ((AgendaViewFragment) agenda).getAppView().getIdentifier());
        // Opening contact leaves the very same fragment in the container.
        assertTrue(open("contact") == agenda);
    }

    /** The home tile of this view, scrolled into sight. */
    private FrontButtonView tile(String identifier) {
        RecyclerView grid = activity.findViewById(R.id.home_grid);
        // The scroll and settle come before the lookup, because only positions that are bound have
        // a holder.
        grid.scrollToPosition(homeItems().indexOf(identifier));
        AppRun.settle();
        return (FrontButtonView) grid.findViewHolderForAdapterPosition(homeItems().indexOf(identifier)).itemView;
    }

    /** A tile without an image shows its view's icon; the Vandaag tile starts its ticker when today's items arrive. */
    @Test
    public void tilesShowTheirIconAndTheTodayTickerOnceItemsArrive() throws Exception {
        start();
        assertEquals(View.VISIBLE, tile("regio").findViewById(R.id.icon).getVisibility());
        FrontButtonView today = tile("vandaag");
        // The subtitle stays gone until today's items are stored.
        assertEquals(View.GONE, today.findViewById(R.id.subtitle).getVisibility());
        // today's items come in while home shows, as from a request still running
        ContentApi.getViewPage(null, today.getAppView(), 0, CityApp.getSettings(true));
        AppRun.settle();
        assertEquals(View.VISIBLE, today.findViewById(R.id.subtitle).getVisibility());
    }

    @Test
    public void backClosesTheDrawerThenGoesBackInThePageThenHome() throws Exception {
        start();
        assertTrue(AppRun.tap(activity, "Lees meer"));
        assertEquals("Brug dicht", activity.getSupportActionBar().getTitle());
        // The shadow records what the page loads and lets the test build a history that back can
        // go through.
        ShadowWebView web = shadowOf((WebView) screen().getView().findViewById(R.id.webView));
        assertEquals("http://content.cityapp.example/pages/info.html", web.getLastLoadedUrl());
        // Two history entries give the page one step to go back.
        web.pushEntryToHistory("http://content.cityapp.example/pages/info.html");
        web.pushEntryToHistory("http://content.cityapp.example/pages/artikel.html");
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // The first back only closes the drawer; the page is not asked to go back.
        activity.onBackPressed();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(0, web.getGoBackInvocations());
        // The second back goes back in the page history and keeps the web view on screen.
        activity.onBackPressed();
        AppRun.settle();
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(screen() instanceof WebViewFragment);
        // The third back leaves the web page for home.
        activity.onBackPressed();
        AppRun.settle();
        assertTrue(screen() instanceof HomeFragment);
    }
}
