/*
 * Drives ContentApi through the calls the app makes, against a local server with the sample
 * content, and checks what ends up in the greenDAO session and the app prefs. Every request
 * reports through one callback into the answers list, and AppRun.settle waits for that work before
 * any assertion reads it. load fetches the chosen city's config, and page fetches one page of a
 * view that a load has already stored. The tests compare row counts, ids and prefs after loads,
 * reloads, paging and a refused signature.
 */
package com.evlalin.steden.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evlalin.steden.AppRun;
import com.evlalin.steden.AppSettings;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.dto.Result;
import com.evlalin.steden.api.dto.result.AlertResult;
import com.evlalin.steden.api.dto.schema.AgendaItemDto;
import com.evlalin.steden.api.dto.schema.ViewDto;
import com.evlalin.steden.data.*;
import com.evlalin.steden.util.AppPrefs;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import contentserver.ContentServer;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** The content API as the app calls it, against the stand-in server with the sample content. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class ContentApiTest {

    // Started in setUp and stopped in tearDown, so each test talks to a server of its own.
    private ContentServer server;
    private DaoSession db;
    // Filled in arrival order. load and page clear it first, so index 0 is then the answer to
    // their own request.
    private final List<ApiResponse> answers = new ArrayList<ApiResponse>();
    // Ignores requestId, so tests pick answers by their order or by the type of their value.
    private final ResponseCallback callback = new ResponseCallback() {
        public void onResult(ApiResponse response, long requestId) {
            answers.add(response);
        }
    };

    @Before
    public void setUp() throws IOException {
        server = AppRun.serveSample();
        // Taken from CityApp rather than opened here, so the assertions read the same session the
        // parser writes to.
        db = CityApp.getDaoSession();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadContentStoresConfigLanguagesCitiesAndAlert() {
        // As ManagerActivity.loadContent asks
        AppSettings settings = CityApp.getSettings(true);
        ContentApi.getApp(callback, settings);
        ContentApi.getLanguages(callback, settings);
        ContentApi.getCities(callback, CityApp.getSettings(false), AppPrefs.getPreferredLanguage(CityApp.getInstance()));
        ContentApi.getAlert(callback, settings);
        // Without settle the four answers may not have arrived yet, and the size check would fail.
        AppRun.settle();
        assertEquals(4, answers.size());
        for (ApiResponse answer : answers) {
            // Every accepted answer reports isFromCache as true. The signature test shows that a
            // refused one reports false.
            assertTrue(answer.isFromCache());
            if (answer.getValue() instanceof AlertResult) {
                assertEquals("Brug dicht", ((AlertResult) answer.getValue()).getAlert().getTitle());
            }
        }
        // Views with their children, colours as #AARRGGBB, push flags; a view's own place, preload and app link
        assertEquals(26, db.getAppViewDao().count());
        AppView nieuws = CityAppDataHelper.getAppViewByIdentifier("nieuws");
        assertEquals("#FFD32F2F", nieuws.getTintColor());
        assertTrue(nieuws.getPushEnabled());
        assertFalse(CityAppDataHelper.getAppViewByIdentifier("uitgaan").getPushEnabled());
        assertEquals(1, rows(db.getAppViewDao(), AppViewDao.Properties.IsChildViewOf, "nieuws"));
        // Cinema venue 601 holds three movie relations from the sample config.
        assertEquals(3, rows(db.getMovieRelationDao(), MovieRelationDao.Properties.CinemaId, 601L));
        assertEquals("bioscoop", db.getVenueDao().load(601L).getViewIdentifier());
        assertEquals(1, rows(db.getCookieRelationDao(), CookieRelationDao.Properties.PreLoadId, 1L));
        assertEquals(1, rows(db.getViewAppDao(), ViewAppDao.Properties.ParentView, "snel-agenda"));
        // Ad groups with their views, and the app's prefs
        assertEquals(2, db.getAdGroupDao().count());
        assertEquals(2, rows(db.getAdGroupViewLinkDao(), AdGroupViewLinkDao.Properties.AdGroupId, 1L));
        assertEquals("Over de app", AppPrefs.getString("cityApp.InfoTitle", null, CityApp.getInstance()));
        assertTrue(AppPrefs.getBoolean("cityApp.CanChangeViews", false, CityApp.getInstance()));
        assertEquals(2, db.getLanguageAppDataDao().count());
        assertEquals(2, db.getAppDataDao().count());
    }

    @Test
    public void configReloadKeepsIdsAndOrderAndDropsWhatIsGone() {
        load();
        // Fetching p2000 first leaves content rows that the switch of city must remove.
        page("p2000", 0, CityApp.getSettings(true));
        AppView nieuws = CityAppDataHelper.getAppViewByIdentifier("nieuws");
        long id = nieuws.getId();
        // A locally set order must survive the reload, together with the row id.
        nieuws.setCustomOrder(5L);
        nieuws.update();
        // Another city: its three views replace the others, with their content and the ad groups
        AppPrefs.saveChosenCityIdentifier("wormerland", CityApp.getInstance());
        // The city is saved before this second load, so its config request is made for the new
        // city.
        load();
        assertEquals(3, db.getAppViewDao().count());
        assertEquals(id, (long) CityAppDataHelper.getAppViewByIdentifier("nieuws").getId());
        assertEquals(5L, (long) CityAppDataHelper.getAppViewByIdentifier("nieuws").getCustomOrder());
        assertEquals(0, rows(db.getP2000ItemDao(), P2000ItemDao.Properties.ViewIdentifier, "p2000"));
        // Adding both counts checks in one assertion that the ad groups and their view links are
        // gone.
        assertEquals(0, db.getAdGroupDao().count() + db.getAdGroupViewLinkDao().count());
        // The default passed is true, so reading false proves the new config stored false rather
        // than leaving the pref unset.
        assertFalse(AppPrefs.getBoolean("cityApp.CanChangeViews", true, CityApp.getInstance()));
        // A view without an app link loses the one it had
        db.getViewAppDao().insertOrReplace(new ViewApp("agenda", "website", "Agenda", "nl"));
        // parseConfig can be given JSON directly and returns true once the config is stored.
        assertTrue(ApiDataParser.parseConfig("{\"app\":{\"views\":{\"website\":{\"identifier\":\"website\",\"viewType\":\"web\","
                + "\"tintColor\":\"#FFFFFF\",\"titleColor\":\"#FFFFFF\"}}},\"push\":[]}"));
        assertEquals(0, rows(db.getViewAppDao(), ViewAppDao.Properties.ParentView, "website"));
        // A cinema in a view named with capitals: a reload without one of its movies drops that showing
        String film = "{\"app\":{\"views\":{\"Film\":{\"identifier\":\"Film\",\"viewType\":\"location\",\"subviewType\":\"cinema\","
                + "\"tintColor\":\"#FFFFFF\",\"titleColor\":\"#FFFFFF\",\"location\":{\"id\":611,\"webOnly\":false,\"movies\":[{\"id\":701}%s]}}}},\"push\":[]}";
        // The %s slot adds movie 702 in the first parse and nothing in the second, so only the
        // relation for 701 should remain.
        assertTrue(ApiDataParser.parseConfig(String.format(film, ",{\"id\":702}")));
        assertTrue(ApiDataParser.parseConfig(String.format(film, "")));
        // The query uses "Film" as written, which checks that the relations are kept under the
        // identifier in its own case.
        assertEquals(1, rows(db.getMovieRelationDao(), MovieRelationDao.Properties.ViewIdentifier, "Film"));
    }

    @Test
    public void eachViewTypeIsParsedIntoItsRows() {
        AppSettings settings = load();
        // Today: the sub views' pages, without their coupons
        db.getNewsItemDao().deleteAll();
        db.getCouponDao().deleteAll();
        // A today page yields a null result, yet it stores the pages of its sub views.
        assertNull(page("vandaag", 0, settings));
        assertEquals(4, rows(db.getTodayViewRelationDao(), TodayViewRelationDao.Properties.ViewIdentifier, "vandaag"));
        assertEquals(2, rows(db.getNewsItemDao(), NewsItemDao.Properties.ViewIdentifier, "nieuws"));
        assertEquals(0, db.getCouponDao().count());

        // The news page is not the last one, which pageZeroPrunesLaterPagesOnlyAdd relies on when
        // it asks for page 1.
        assertFalse(page("nieuws", 0, settings).isLastPage());
        assertNotNull(db.getCouponDao().load(11L));
        // The news page links its view to match 301.
        assertEquals(301L, (long) CityAppDataHelper.getAppViewByIdentifier("nieuws").getMatch().getId());
        page("agenda", 0, settings);
        assertEquals(2, rows(db.getAgendaItemDao(), AgendaItemDao.Properties.ViewIdentifier, "agenda"));
        page("wedstrijden", 0, settings);
        assertEquals(3, rows(db.getMatchDao(), MatchDao.Properties.ViewIdentifier, "wedstrijden"));
        page("uitgaan", 0, settings);
        assertEquals(7, rows(db.getOpeningHoursDao(), OpeningHoursDao.Properties.VenueId, 501L));
        assertEquals(5, rows(db.getVenueButtonDao(), VenueButtonDao.Properties.VenueId, 501L));
        assertEquals(501L, (long) db.getCouponDao().load(13L).getItemId());
        // Coupon 12 is stored without an owning item, unlike coupon 13, which is tied to venue
        // 501.
        assertNull(db.getCouponDao().load(12L).getItemId());
        page("parkeren", 0, settings);
        // A free-spaces value of 0 is stored as 0, not as null.
        assertEquals(0L, (long) db.getVenueDao().load(522L).getFreeSpaces());
        page("apps", 0, settings);
        assertEquals(2, rows(db.getCityAppItemDao(), CityAppItemDao.Properties.ViewIdentifier, "apps"));
        page("contact", 0, settings);
        assertEquals(1, rows(db.getContactDataDao(), ContactDataDao.Properties.Address, "Stadhuisplein 100"));
        page("p2000", 0, settings);
        assertEquals(2, rows(db.getP2000ItemDao(), P2000ItemDao.Properties.ViewIdentifier, "p2000"));
        page("vacatures", 0, settings);
        assertEquals(2, db.getVacatureDao().load(901L).getMatchCriteriaRelations().size());
        page("weer", 0, settings);
        assertEquals(4, rows(db.getWeatherDao(), WeatherDao.Properties.ViewIdentifier, "weer"));
        // The current weather is kept as a reference on the view, apart from the four weather
        // rows.
        assertEquals(1L, (long) CityAppDataHelper.getAppViewByIdentifier("weer").getCurrentWeatherId());
    }

    @Test
    public void pageZeroPrunesLaterPagesOnlyAdd() {
        AppSettings settings = load();
        String[] views = {"nieuws", "uitgaan", "vacatures", "wedstrijden", "agenda"};
        AbstractDao[] daos = {db.getNewsItemDao(), db.getVenueDao(), db.getVacatureDao(), db.getMatchDao(), db.getAgendaItemDao()};
        // Each pair holds a row every page 0 returns and one that exists only after page 1. News
        // 101 stays throughout, while 103 is present only right after page 1.
        long[][] ids = {{101, 103}, {501, 503}, {901, 903}, {301, 999}, {401, 403}};
        // The order 0, 1, 0 checks that a second page 0 removes what page 1 added.
        for (int page : new int[]{0, 1, 0}) {
            if (page == 1) { // the matches aren't paged: one stored apart stands for a later page's
                // Match 999 is written just before page 1, and the next page 0 must remove it.
                db.getMatchDao().insertOrReplace(new Match(999L, "wedstrijden", null, null, null, null, null));
            }
            for (int i = 0; i < views.length; i++) {
                page(views[i], page, settings);
                assertNotNull(daos[i].load(ids[i][0]));
                // Page 1 adds its rows to page 0's; page 0 keeps only its own
                assertEquals(page == 1, daos[i].load(ids[i][1]) != null);
            }
        }
    }

    @Test
    public void refusedSignatureLeavesTheDatabaseAsItWas() {
        load();
        page("nieuws", 0, CityApp.getSettings(true));
        // These deletions and the changed pref are local state that a refused answer must leave
        // untouched.
        db.getNewsItemDao().deleteByKey(101L);
        db.getAdGroupDao().deleteByKey(1L);
        db.getAppDataDao().deleteAll();
        db.getLanguageAppDataDao().deleteAll();
        AppPrefs.putString("cityApp.InfoTitle", "Eigen titel", CityApp.getInstance());
        // Same city but another key, so the server refuses the requests' signature.
        AppSettings wrong = new AppSettings("zaandam", new ApiConfig() {
            public String getBaseUrl() { return "zaandam-key"; }
            public String getApiKey() { return "een-ander-geheim"; }
            public Map<String, String> applyParams(Map<String, String> params) { return params; }
            public Map<String, String> applyHeaders(Map<String, String> headers) { return headers; }
        });
        ContentApi.getApp(callback, wrong);
        ContentApi.getLanguages(callback, wrong);
        ContentApi.getCities(callback, wrong, "nl");
        AppRun.settle();
        // A refused page gives a null value.
        assertNull(page("nieuws", 0, wrong));
        // Index 0 is the answer to getApp, the first request made after the last clear.
        assertFalse(answers.get(0).isFromCache()); // refused: reported as a failure
        // 101 stays deleted and 102 stays present, so the refused page neither rewrote nor pruned
        // the news rows.
        assertNull(db.getNewsItemDao().load(101L));
        assertNotNull(db.getNewsItemDao().load(102L));
        assertNull(db.getAdGroupDao().load(1L));
        // The 26 views from the earlier load remain; the refused config removed none.
        assertEquals(26, db.getAppViewDao().count());
        assertEquals(0, db.getAppDataDao().count() + db.getLanguageAppDataDao().count());
        assertEquals("Eigen titel", AppPrefs.getString("cityApp.InfoTitle", null, CityApp.getInstance()));
    }

    @Test
    public void datesAndBooleansInTheAcceptedForms() {
        // The same Gson the API uses, with its readers for the date and boolean forms the content
        // sends.
        Gson gson = ContentApi.gson();
        AgendaItemDto item = gson.fromJson("{\"startDate\":\"2026-12-16\",\"endDate\":\"2026-12-16 T20:00:00+01:00\","
                + "\"promotion\":\"1\",\"lastMinute\":1}", AgendaItemDto.class);
        Calendar midnight = Calendar.getInstance();
        midnight.clear();
        midnight.set(2026, Calendar.DECEMBER, 16);
        // A date without a time reads as local midnight of that day.
        assertEquals(midnight.getTime(), item.getStartDate());
        assertEquals(new Date(1797447600000L), item.getEndDate()); // 2026-12-16T19:00:00Z
        assertTrue(item.isPromotion() && item.isLastMinute());
        item = gson.fromJson("{\"startDate\":\"16-12-2026\",\"promotion\":\"false\",\"lastMinute\":\"0\"}", AgendaItemDto.class);
        // A day-first date is not accepted; it reads as null rather than failing the parse.
        assertNull(item.getStartDate());
        // The strings "false" and "0" both read as false.
        assertFalse(item.isPromotion() || item.isLastMinute());
        ViewDto view = gson.fromJson("{\"viewIsActive\":\"true\",\"canDisableView\":0,\"defaultOnHome\":\"1\",\"smallView\":false,"
                + "\"showTitle\":true}", ViewDto.class);
        // Booleans may arrive as JSON booleans, as numbers or as strings, and all of them read the
        // same way.
        assertTrue(view.getViewIsActive() && view.getDefaultOnHome() && view.getShowTitle());
        assertFalse(view.getCanDisableView() || view.getSmallView());
        // An absent field stays null, so callers can tell a missing value from false.
        assertNull(view.getOnlyOnHome());
        // A date written by the same Gson reads back as itself
        assertEquals(new Date(1797447600000L), gson.fromJson(gson.toJson(new Date(1797447600000L)), Date.class));
    }

    /** Asks the config of the chosen city as ManagerActivity does and waits for it to be stored. */
    private AppSettings load() {
        AppSettings settings = CityApp.getSettings(true);
        answers.clear();
        ContentApi.getApp(callback, settings);
        AppRun.settle();
        // Fails at once if the config was not stored, before any page is asked for.
        assertTrue(answers.get(0).isFromCache());
        return settings;
    }

    /** Asks a page of a stored view as its fragment does; the parsed result. */
    private Result page(String identifier, int page, AppSettings settings) {
        answers.clear();
        // The view is looked up by identifier, so it must already be stored by a load.
        ContentApi.getViewPage(callback, CityAppDataHelper.getAppViewByIdentifier(identifier), page, settings);
        AppRun.settle();
        // Exactly one answer is expected per page request.
        assertEquals(1, answers.size());
        return (Result) answers.get(0).getValue();
    }

    private static long rows(AbstractDao<?, ?> dao, Property property, Object value) {
        // Counts the rows whose property equals value, without loading them.
        return dao.queryBuilder().where(property.eq(value)).count();
    }
}
