/*
 * Sets up the app's SQLite schema through greenDAO and hands out sessions over it. The static
 * create and drop helpers call each entity DAO's table method in turn. OpenHelper builds the
 * tables when Android first creates the database file, and DevOpenHelper rebuilds them from
 * scratch on a version change. The DaoMaster constructor registers each DAO class against an
 * already open database, and newSession passes the resulting config map to every DaoSession it
 * creates. SCHEMA_VERSION is shared by the helper and the master, so both see the same schema
 * number.
 */
package com.evlalin.steden.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 49): knows all DAOs.*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Android stores this number in the database file and calls onUpgrade when an existing file
     * holds a lower one. For example, a file saved at 48 and opened here triggers onUpgrade(db,
     * 48, 49).
     */
    public static final int SCHEMA_VERSION = 49;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // The flag is passed unchanged to every DAO. onCreate passes false because the file is new
        // at that point and holds no tables yet.
        ImageDao.createTable(db, ifNotExists);
		AppViewDao.createTable(db, ifNotExists);
		ViewAppDao.createTable(db, ifNotExists);
		PreloadDao.createTable(db, ifNotExists);
		AdGroupDao.createTable(db, ifNotExists);
		AdGroupViewLinkDao.createTable(db, ifNotExists);
		CookieDao.createTable(db, ifNotExists);
        CookieRelationDao.createTable(db, ifNotExists);
		TodayViewRelationDao.createTable(db, ifNotExists);
		VenueDao.createTable(db, ifNotExists);
		ImageRelationDao.createTable(db, ifNotExists);
		OpeningHoursDao.createTable(db, ifNotExists);
		VenueButtonDao.createTable(db, ifNotExists);
		CouponDao.createTable(db, ifNotExists);
		WeatherDao.createTable(db, ifNotExists);
		CinemaMovieDao.createTable(db, ifNotExists);
		MovieRelationDao.createTable(db, ifNotExists);
		P2000ItemDao.createTable(db, ifNotExists);
		CityAppItemDao.createTable(db, ifNotExists);
		ContactDataDao.createTable(db, ifNotExists);
		AppDataDao.createTable(db, ifNotExists);
		LanguageAppDataDao.createTable(db, ifNotExists);
		NewsItemDao.createTable(db, ifNotExists);
		MatchClubDao.createTable(db, ifNotExists);
		MatchDao.createTable(db, ifNotExists);
		AgendaItemDao.createTable(db, ifNotExists);
		VacatureDao.createTable(db, ifNotExists);
		VacatureMatchCriteriaDao.createTable(db, ifNotExists);
		VacatureMatchRelationDao.createTable(db, ifNotExists);
		VacatureCompanyDao.createTable(db, ifNotExists);
		VacatureContactDao.createTable(db, ifNotExists);
		VacatureLocationDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // DevOpenHelper passes true, which makes each drop use IF EXISTS. A table absent from an
        // older file then does not abort the loop before the remaining tables are dropped.
        ImageDao.dropTable(db, ifExists);
        AppViewDao.dropTable(db, ifExists);
        ViewAppDao.dropTable(db, ifExists);
        PreloadDao.dropTable(db, ifExists);
        AdGroupDao.dropTable(db, ifExists);
        AdGroupViewLinkDao.dropTable(db, ifExists);
        CookieDao.dropTable(db, ifExists);
        CookieRelationDao.dropTable(db, ifExists);
		TodayViewRelationDao.dropTable(db, ifExists);
		VenueDao.dropTable(db, ifExists);
		ImageRelationDao.dropTable(db, ifExists);
		OpeningHoursDao.dropTable(db, ifExists);
		VenueButtonDao.dropTable(db, ifExists);
		CouponDao.dropTable(db, ifExists);
        WeatherDao.dropTable(db, ifExists);
		CinemaMovieDao.dropTable(db, ifExists);
		MovieRelationDao.dropTable(db, ifExists);
		P2000ItemDao.dropTable(db, ifExists);
		CityAppItemDao.dropTable(db, ifExists);
		ContactDataDao.dropTable(db, ifExists);
		AppDataDao.dropTable(db, ifExists);
		LanguageAppDataDao.dropTable(db, ifExists);
		NewsItemDao.dropTable(db, ifExists);
		MatchClubDao.dropTable(db, ifExists);
		MatchDao.dropTable(db, ifExists);
		AgendaItemDao.dropTable(db, ifExists);
		VacatureDao.dropTable(db, ifExists);
		VacatureMatchCriteriaDao.dropTable(db, ifExists);
		VacatureMatchRelationDao.dropTable(db, ifExists);
		VacatureCompanyDao.dropTable(db, ifExists);
		VacatureContactDao.dropTable(db, ifExists);
		VacatureLocationDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because SQLiteOpenHelper also needs onUpgrade, which subclasses must supply
     * with their own migration policy.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Android runs onCreate only when the file has no stored version. It runs inside the
            // helper's transaction, so a failing createTable leaves no half-built schema.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every stored row in all tables is lost here, whatever oldVersion and newVersion are.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping must come before onCreate. onCreate creates tables without the
            // if-not-exists guard and would fail on tables that still exist.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * The database must already be open, typically from one of the helpers above. Each
     * registerDaoClass call builds a config for that DAO and stores it in daoConfigMap, which both
     * newSession methods pass on.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ImageDao.class);
		registerDaoClass(AppViewDao.class);
		registerDaoClass(ViewAppDao.class);
		registerDaoClass(PreloadDao.class);
		registerDaoClass(AdGroupDao.class);
		registerDaoClass(AdGroupViewLinkDao.class);
		registerDaoClass(CookieDao.class);
        registerDaoClass(CookieRelationDao.class);
		registerDaoClass(TodayViewRelationDao.class);
		registerDaoClass(VenueDao.class);
		registerDaoClass(ImageRelationDao.class);
		registerDaoClass(OpeningHoursDao.class);
		registerDaoClass(VenueButtonDao.class);
		registerDaoClass(CouponDao.class);
		registerDaoClass(WeatherDao.class);
		registerDaoClass(CinemaMovieDao.class);
		registerDaoClass(MovieRelationDao.class);
		registerDaoClass(P2000ItemDao.class);
		registerDaoClass(CityAppItemDao.class);
		registerDaoClass(ContactDataDao.class);
		registerDaoClass(AppDataDao.class);
		registerDaoClass(LanguageAppDataDao.class);
		registerDaoClass(NewsItemDao.class);
		registerDaoClass(MatchClubDao.class);
		registerDaoClass(MatchDao.class);
		registerDaoClass(AgendaItemDao.class);
		registerDaoClass(VacatureDao.class);
		registerDaoClass(VacatureMatchCriteriaDao.class);
		registerDaoClass(VacatureMatchRelationDao.class);
		registerDaoClass(VacatureCompanyDao.class);
		registerDaoClass(VacatureContactDao.class);
		registerDaoClass(VacatureLocationDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The Session identity scope makes one session return the same entity object for repeated
        // loads of the same key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // The caller chooses the cache scope, for example IdentityScopeType.None to get fresh
        // objects on every load.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
