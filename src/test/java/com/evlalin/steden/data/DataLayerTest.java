/*
 * Checks the greenDAO schema in two ways. A fresh database from DatabaseHelper must hold every
 * DAO's table and columns and return the right rows through its to-many relations. Old databases
 * built by hand must reach the current version through DatabaseUpgrader without losing rows.
 * upgrade creates today's tables, removes what later steps add, stamps the old version and reopens
 * the file through the upgrader; columns reads SQLite's table_info, which assertHas compares with
 * the DAO properties' column names. The fixtures use ids in the 9000s and identifiers starting
 * with dl-, so they stay apart from other tests' rows.
 */
package com.evlalin.steden.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.ApiDataParser;
import com.evlalin.steden.util.DatabaseHelper;
import com.evlalin.steden.util.DatabaseUpgrader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/** The greenDAO schema: fresh creation, upgrades through DatabaseUpgrader, and the to-many relations the screens read. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Robolectric's application context, which also supplies the database file paths.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void freshDatabaseHasEveryTableAndColumnAndRelationsReturnOwnRows() {
        DaoSession session = DatabaseHelper.getDaoSession(context);
        // DatabaseHelper hands out the same session the app itself uses.
        assertSame(session, CityApp.getDaoSession());
        SQLiteDatabase db = session.getDatabase();
        // A new database is created at the current schema version, without running any upgrade
        // step.
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            // Each DAO's own property list is the reference, so a column that an entity has but
            // the created table lacks fails here.
            assertHas(db, dao.getTablename(), dao.getProperties());
        }

        // Own keys: the app's session outlives a test, so other tests' rows may be there.
        // Today sub-views by the view's String identifier; a pair is stored once.
        assertTrue(ApiDataParser.saveTodayViewRelation("dl-today", "weather") != null);
        // A second save of the same pair returns null and stores nothing.
        assertNull(ApiDataParser.saveTodayViewRelation("dl-today", "weather"));
        ApiDataParser.saveTodayViewRelation("dl-today", "news");
        ApiDataParser.saveTodayViewRelation("dl-today2", "agenda");
        AppViewDao appViewDao = session.getAppViewDao();
        // The views are inserted after their relations, which join to them by identifier rather
        // than by row id.
        appViewDao.insert(appView(9001L, "dl-today"));
        appViewDao.insert(appView(9002L, "dl-today2"));

        // Venue children: images and movies by (view, venue id), buttons by venue id.
        VenueDao venueDao = session.getVenueDao();
        venueDao.insert(venue(9007L));
        venueDao.insert(venue(9008L));
        // Images 9100 to 9102 are stored so that each image relation can resolve its image.
        for (long id = 9100; id <= 9102; id++) {
            session.getImageDao().insert(new Image(id, null, "http://img/" + id, null, null, null, null, null));
        }
        ApiDataParser.saveImageRelation("dl-cinema", 9007L, 9100L);
        ApiDataParser.saveImageRelation("dl-cinema", 9008L, 9101L);
        // Same venue, 9007, but another view: the venue's relations below must skip this one,
        // leaving a single image.
        ApiDataParser.saveImageRelation("dl-news", 9007L, 9102L);
        ApiDataParser.saveMovieRelation("dl-cinema", 9007L, 9200L);
        ApiDataParser.saveMovieRelation("dl-cinema", 9008L, 9201L);
        // Again venue 9007 under another view, so 9202 must not appear among the venue's movies.
        ApiDataParser.saveMovieRelation("dl-agenda", 9007L, 9202L);
        session.getVenueButtonDao().insert(new VenueButton(9300L, 9007L, "0201234567", "CALL", "Bel", null, 1L));
        session.getVenueButtonDao().insert(new VenueButton(9301L, 9008L, "http://x", "WEB", "Site", null, 1L));

        session.getVacatureDao().insert(vacature(9011L));
        session.getVacatureDao().insert(vacature(9012L));
        ApiDataParser.saveVacatureMatchRelation(9011L, 9400L);
        ApiDataParser.saveVacatureMatchRelation(9011L, 9401L);
        ApiDataParser.saveVacatureMatchRelation(9012L, 9402L);

        session.getAdGroupDao().insert(new AdGroup(9021L, 1L, "home", "Ads"));
        session.getAdGroupDao().insert(new AdGroup(9022L, 2L, "home", "More ads"));
        // A null id lets the DAO assign one on insert.
        session.getAdGroupViewLinkDao().insert(new AdGroupViewLink(null, "shops", 9021L));
        session.getAdGroupViewLinkDao().insert(new AdGroupViewLink(null, "food", 9022L));

        session.getPreloadDao().insert(new Preload(9031L, "a()"));
        session.getPreloadDao().insert(new Preload(9032L, "b()"));
        session.getCookieRelationDao().insert(cookieRelation(9500L, 9031L));
        session.getCookieRelationDao().insert(cookieRelation(9501L, 9032L));

        AppView today = appViewDao.load(9001L);
        assertEquals("[weather, news]", subViews(today.getTodaySubViewRelations()));
        assertEquals("[agenda]", subViews(appViewDao.load(9002L).getTodaySubViewRelations()));
        ApiDataParser.saveTodayViewRelation("dl-today", "radio");
        // The to-many list is cached after its first read. Without the reset, the radio relation
        // saved above would not appear.
        today.resetTodaySubViewRelations();
        assertEquals("[weather, news, radio]", subViews(today.getTodaySubViewRelations()));

        Venue venue = venueDao.load(9007L);
        assertEquals(1, venue.getImageRelations().size());
        assertEquals("http://img/9100", venue.getImageRelations().get(0).getImage().getImage());
        assertEquals(1, venue.getMovieRelations().size());
        // Only 9200 belongs to venue 9007 under its own view, dl-cinema; 9202 sits under
        // dl-agenda.
        assertEquals(9200L, (long) venue.getMovieRelations().get(0).getMovieId());
        assertEquals(1, venue.getVenueButtons().size());
        assertEquals(9300L, (long) venue.getVenueButtons().get(0).getId());

        List<VacatureMatchRelation> criteria = session.getVacatureDao().load(9011L).getMatchCriteriaRelations();
        assertEquals(2, criteria.size());
        // The second relation is 9401, the later of the two saved for vacature 9011.
        assertEquals(9401L, (long) criteria.get(1).getMatchCriteriaId());
        assertEquals(1, session.getVacatureDao().load(9012L).getMatchCriteriaRelations().size());

        List<AdGroupViewLink> links = session.getAdGroupDao().load(9022L).getViewLinks();
        assertEquals(1, links.size());
        assertEquals("food", links.get(0).getViewIdentifier());

        List<CookieRelation> cookies = session.getPreloadDao().load(9032L).getCookieRelations();
        assertEquals(1, cookies.size());
        assertEquals(9501L, (long) cookies.get(0).getCookieId());
    }

    @Test
    public void olderSchemaIsUpgradedStepByStep() {
        // From 44, steps 45-49 add their columns and tables to the old ones and keep the rows.
        SQLiteDatabase db = upgrade("v44.db", 44);
        assertHas(db, "APP_DATA", AppDataDao.Properties.IsProvince, AppDataDao.Properties.Description);
        assertHas(db, "LANGUAGE_APP_DATA", LanguageAppDataDao.Properties.Gan);
        assertHas(db, "APP_VIEW", AppViewDao.Properties.Latitude, AppViewDao.Properties.Longitude, AppViewDao.Properties.Zoomlevel);
        assertHas(db, "CITY_APP_ITEM", CityAppItemDao.Properties.Identifier);
        // VIEW_APP was dropped from the old file, so finding four columns shows an upgrade step
        // created it.
        assertEquals(4, columns(db, "VIEW_APP").size());
        DaoSession session = new DaoMaster(db).newSession();
        AppView kept = session.getAppViewDao().load(1L);
        assertEquals("home", kept.getIdentifier());
        // A column added by a step is null on the rows that were kept.
        assertNull(kept.getLatitude());
        AppData appData = session.getAppDataDao().load(5L);
        assertEquals("Zaandam", appData.getName());
        // The kept row reads false and an empty string in the added columns, so those steps give
        // them these defaults.
        assertEquals(Boolean.FALSE, appData.getIsProvince());
        assertEquals("", appData.getDescription());
        db.close();

        // From 43, step 44 creates LANGUAGE_APP_DATA from today's definition, so step 46 finds its
        // column there; from 42, step 43 also rebuilds APP_VIEW, so step 48 finds its columns too.
        // Neither adds a column twice, which would drop everything: the rows are kept.
        for (int version : new int[]{43, 42}) {
            db = upgrade("v" + version + ".db", version);
            for (AbstractDao<?, ?> dao : new DaoMaster(db).newSession().getAllDaos()) {
                assertHas(db, dao.getTablename(), dao.getProperties());
            }
            assertEquals("Zaandam", new DaoMaster(db).newSession().getAppDataDao().load(5L).getName());
            assertEquals(version == 43 ? 1 : 0, new DaoMaster(db).newSession().getAppViewDao().count()); // 43 rebuilds APP_VIEW empty
            assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
            db.close();
        }
    }

    /**
     * Writes a database of the given old version (today's tables less what steps 44+ add, with a
     * row in the tables those steps alter) and opens it through DatabaseUpgrader.
     */
    private SQLiteDatabase upgrade(String name, int version) {
        // Each version gets its own file, so the runs for 44, 43 and 42 share no database.
        File file = context.getDatabasePath(name);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The false argument leaves out IF NOT EXISTS, so the tables are created as greenDAO
        // defines them today.
        DaoMaster.createAllTables(old, false);
        ViewAppDao.dropTable(old, false);
        dropColumn(old, "APP_DATA", AppDataDao.Properties.IsProvince, AppDataDao.Properties.Description);
        dropColumn(old, "LANGUAGE_APP_DATA", LanguageAppDataDao.Properties.Gan);
        dropColumn(old, "APP_VIEW", AppViewDao.Properties.Latitude, AppViewDao.Properties.Longitude, AppViewDao.Properties.Zoomlevel);
        dropColumn(old, "CITY_APP_ITEM", CityAppItemDao.Properties.Identifier);
        // Below 44 the whole table is dropped, because step 44 creates it.
        if (version < 44) {
            LanguageAppDataDao.dropTable(old, false);
        }
        insert(old, "APP_VIEW", 1L, AppViewDao.Properties.Identifier, "home");
        insert(old, "APP_DATA", 5L, AppDataDao.Properties.Name, "Zaandam");
        // The version stamped here tells DatabaseUpgrader which steps to run when the file is
        // opened again.
        old.setVersion(version);
        old.close();
        // Opening the file for writing is what runs the upgrade from the stamped version.
        return new DatabaseUpgrader(context, name, null).getWritableDatabase();
    }

    private static void dropColumn(SQLiteDatabase db, String table, Property... properties) {
        for (Property p : properties) {
            // The table and column names are quoted in the SQL; the column names come from the
            // greenDAO properties.
            db.execSQL("ALTER TABLE '" + table + "' DROP COLUMN '" + p.columnName + "'");
        }
    }

    private static void insert(SQLiteDatabase db, String table, long id, Property property, String value) {
        ContentValues values = new ContentValues();
        // _id is the key column the DAOs load rows by.
        values.put("_id", id);
        values.put(property.columnName, value);
        db.insertOrThrow(table, null, values);
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> out = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info('" + table + "')", null);
        while (cursor.moveToNext()) {
            // Each table_info row describes one column, and only its name is collected.
            out.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        return out;
    }

    private static void assertHas(SQLiteDatabase db, String table, Property... properties) {
        List<String> columns = columns(db, table);
        for (Property p : properties) {
            // The failure message names the missing table.column.
            assertTrue(table + "." + p.columnName, columns.contains(p.columnName));
        }
    }

    private static String subViews(List<TodayViewRelation> relations) {
        List<String> out = new ArrayList<>();
        for (TodayViewRelation r : relations) {
            out.add(r.getSubViewIdentifier());
        }
        return out.toString();
    }

    private static AppView appView(long id, String identifier) {
        // Arguments follow the constructor's order. Only the id, the identifier and a few fixed
        // values are set, since the relations under test need only the identifier.
        return new AppView(id, identifier, null, null, null, null, null, null, null, null, true, null, 1, null, null, null, null, null, null, null, null, null, "today", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    private static Venue venue(long id) {
        // Every venue belongs to view dl-cinema, which decides which image and movie relations it
        // sees.
        return new Venue(id, "dl-cinema", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    private static Vacature vacature(long id) {
        // Every vacature uses view jobs; its match relations join by vacature id alone.
        return new Vacature(id, "jobs", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0, null, null, null);
    }

    private static CookieRelation cookieRelation(long cookieId, long preloadId) {
        // Built through setters, which leaves the row id unset for the DAO.
        CookieRelation relation = new CookieRelation();
        relation.setCookieId(cookieId);
        relation.setPreLoadId(preloadId);
        return relation;
    }
}
