/*
 * Creates and upgrades the app's greenDAO SQLite schema, up to version 49. A fresh database gets
 * every table from the DAO definitions. An existing one is walked one version at a time from
 * oldVersion+1 to newVersion, and each step creates, rebuilds or extends tables. If a step throws,
 * all tables are dropped and recreated, so stored rows are lost but the schema matches the DAOs.
 */
package com.evlalin.steden.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evlalin.steden.data.AdGroupDao;
import com.evlalin.steden.data.AdGroupViewLinkDao;
import com.evlalin.steden.data.AppDataDao;
import com.evlalin.steden.data.AppViewDao;
import com.evlalin.steden.data.CityAppItemDao;
import com.evlalin.steden.data.CookieDao;
import com.evlalin.steden.data.CookieRelationDao;
import com.evlalin.steden.data.DaoMaster;
import com.evlalin.steden.data.LanguageAppDataDao;
import com.evlalin.steden.data.PreloadDao;
import com.evlalin.steden.data.VacatureDao;
import com.evlalin.steden.data.VenueDao;
import com.evlalin.steden.data.ViewAppDao;

public class DatabaseUpgrader extends DaoMaster.OpenHelper
{

    public DatabaseUpgrader(Context context, String name, SQLiteDatabase.CursorFactory cursorfactory)
    {
        super(context, name, cursorfactory);
    }

    // A table that an earlier step of the same upgrade created or rebuilt from the current DAO
    // definition already has the columns that later steps add, so those steps add them only when
    // missing. Adding one twice would fail and wipe all tables.
    private static boolean hasColumn(SQLiteDatabase sqlitedatabase, String table, String column)
    {
        Cursor cursor = sqlitedatabase.rawQuery("PRAGMA table_info('" + table + "')", null);
        try
        {
            while(cursor.moveToNext())
            {
                if(column.equals(cursor.getString(cursor.getColumnIndex("name"))))
                    return true;
            }
            return false;
        }
        finally
        {
            // Closing in finally releases the cursor even when the loop returns early.
            cursor.close();
        }
    }

    /**
     * Each case brings the schema from version-1 to version. Versions without a case change
     * nothing.
     */
    private void migrateToVersion(SQLiteDatabase sqlitedatabase, int version)
    {
        Log.i("greenDAO", (new StringBuilder()).append("Upgrading database to version ").append(version).toString());
        switch(version)
        {
        case 35:
            // Step 35 drops every table and builds the full current schema.
            DaoMaster.dropAllTables(sqlitedatabase, true);
            onCreate(sqlitedatabase);
            break;
        case 36:
            // The true flag makes createTable skip a table that already exists.
            AppDataDao.createTable(sqlitedatabase, true);
            break;
        case 37:
            // Dropping and recreating rebuilds APP_DATA from the current definition and discards
            // its rows.
            AppDataDao.dropTable(sqlitedatabase, true);
            AppDataDao.createTable(sqlitedatabase, true);
            break;
        case 38:
            PreloadDao.createTable(sqlitedatabase, true);
            CookieDao.createTable(sqlitedatabase, true);
            CookieRelationDao.createTable(sqlitedatabase, true);
            // Existing view and venue rows get preload id 1.
            sqlitedatabase.execSQL((new StringBuilder()).append("ALTER TABLE 'APP_VIEW' ADD COLUMN '").append(AppViewDao.Properties.PreloadId.columnName).append("' INTEGER DEFAULT 1;").toString());
            sqlitedatabase.execSQL((new StringBuilder()).append("ALTER TABLE 'VENUE' ADD COLUMN '").append(VenueDao.Properties.PreloadId.columnName).append("' INTEGER DEFAULT 1;").toString());
            break;
        case 39:
            // Existing views get OnlyOnHome 0.
            sqlitedatabase.execSQL((new StringBuilder()).append("ALTER TABLE 'APP_VIEW' ADD COLUMN '").append(AppViewDao.Properties.OnlyOnHome.columnName).append("' INTEGER DEFAULT 0;").toString());
            if(!hasColumn(sqlitedatabase, "APP_DATA", AppDataDao.Properties.Country.columnName))
                sqlitedatabase.execSQL((new StringBuilder()).append("ALTER TABLE 'APP_DATA' ADD COLUMN '").append(AppDataDao.Properties.Country.columnName).append("' TEXT DEFAULT '';").toString());
            break;
        case 40:
            if(!hasColumn(sqlitedatabase, "COOKIE", CookieDao.Properties.Domain.columnName))
                sqlitedatabase.execSQL((new StringBuilder()).append("ALTER TABLE 'COOKIE' ADD COLUMN '").append(CookieDao.Properties.Domain.columnName).append("' TEXT DEFAULT '';").toString());
            break;
        case 41:
            // The ad group tables start empty.
            AdGroupDao.createTable(sqlitedatabase, true);
            AdGroupViewLinkDao.createTable(sqlitedatabase, true);
            break;
        case 42:
            sqlitedatabase.execSQL((new StringBuilder()).append("ALTER TABLE 'VACATURE' ADD COLUMN '").append(VacatureDao.Properties.Sort.columnName).append("' INTEGER DEFAULT 0;").toString());
            break;
        case 43:
            // Rebuilding APP_VIEW drops all stored views. The new table already has every current
            // column.
            AppViewDao.dropTable(sqlitedatabase, true);
            AppViewDao.createTable(sqlitedatabase, true);
            break;
        case 44:
            LanguageAppDataDao.createTable(sqlitedatabase, true);
            break;
        case 45:
            if(!hasColumn(sqlitedatabase, "APP_DATA", AppDataDao.Properties.IsProvince.columnName))
                sqlitedatabase.execSQL((new StringBuilder()).append("ALTER TABLE 'APP_DATA' ADD COLUMN '").append(AppDataDao.Properties.IsProvince.columnName).append("' INTEGER DEFAULT 0;").toString());
            break;
        case 46:
            if(!hasColumn(sqlitedatabase, "LANGUAGE_APP_DATA", LanguageAppDataDao.Properties.Gan.columnName))
                sqlitedatabase.execSQL((new StringBuilder()).append("ALTER TABLE 'LANGUAGE_APP_DATA' ADD COLUMN '").append(LanguageAppDataDao.Properties.Gan.columnName).append("' TEXT DEFAULT '';").toString());
            break;
        case 47:
            // Steps 47 and 48 both create ViewApp with the if-not-exists flag, so the second does
            // nothing when the first has run.
            ViewAppDao.createTable(sqlitedatabase, true);
            break;
        case 48:
            ViewAppDao.createTable(sqlitedatabase, true);
            // Existing rows keep NULL coordinates and zoom. A table that step 43 rebuilt in this
            // upgrade already has these columns.
            if(!hasColumn(sqlitedatabase, "APP_VIEW", AppViewDao.Properties.Latitude.columnName))
                sqlitedatabase.execSQL((new StringBuilder()).append("ALTER TABLE 'APP_VIEW' ADD COLUMN '").append(AppViewDao.Properties.Latitude.columnName).append("' REAL DEFAULT NULL;").toString());
            if(!hasColumn(sqlitedatabase, "APP_VIEW", AppViewDao.Properties.Longitude.columnName))
                sqlitedatabase.execSQL((new StringBuilder()).append("ALTER TABLE 'APP_VIEW' ADD COLUMN '").append(AppViewDao.Properties.Longitude.columnName).append("' REAL DEFAULT NULL;").toString());
            if(!hasColumn(sqlitedatabase, "APP_VIEW", AppViewDao.Properties.Zoomlevel.columnName))
                sqlitedatabase.execSQL((new StringBuilder()).append("ALTER TABLE 'APP_VIEW' ADD COLUMN '").append(AppViewDao.Properties.Zoomlevel.columnName).append("' REAL DEFAULT NULL;").toString());
            break;
        case 49:
            if(!hasColumn(sqlitedatabase, "APP_DATA", AppDataDao.Properties.Description.columnName))
                sqlitedatabase.execSQL((new StringBuilder()).append("ALTER TABLE 'APP_DATA' ADD COLUMN '").append(AppDataDao.Properties.Description.columnName).append("' TEXT DEFAULT '';").toString());
            // Existing items get an empty identifier.
            sqlitedatabase.execSQL((new StringBuilder()).append("ALTER TABLE 'CITY_APP_ITEM' ADD COLUMN '").append(CityAppItemDao.Properties.Identifier.columnName).append("' TEXT DEFAULT '';").toString());
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqlitedatabase)
    {
        Log.i("greenDAO", "Creating tables for schema version 49");
        // False creates the tables without IF NOT EXISTS, so this fails if one already exists. The
        // failure path drops all tables before calling it.
        DaoMaster.createAllTables(sqlitedatabase, false);
    }

    // Applies each version step in turn; if any step fails, the whole schema is rebuilt.
    @Override
    public void onUpgrade(SQLiteDatabase sqlitedatabase, int oldVersion, int newVersion)
    {
        Log.i("greenDAO", (new StringBuilder()).append("migrating schema from version ").append(oldVersion).append(" to ").append(newVersion).toString());
        // Example: upgrading from 40 to 49 runs steps 41 through 49 in order.
        int version = oldVersion + 1;
        while(version <= newVersion)
        {
            try
            {
                migrateToVersion(sqlitedatabase, version);
                version++;
                continue;
            }
            catch(Exception exception)
            {
                Log.i("greenDAO", "Failed to migrate schema from version " + oldVersion + " to " + newVersion);
                // A failed step can leave the schema half migrated, so everything is dropped and
                // recreated at the current version.
                DaoMaster.dropAllTables(sqlitedatabase, true);
                onCreate(sqlitedatabase);
            }
            // Reached only after a failure, since a successful step continues the loop. The
            // remaining steps are skipped.
            break;
        }
    }
}
