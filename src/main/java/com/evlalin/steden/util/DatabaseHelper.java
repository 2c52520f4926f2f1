/*
 * Keeps the app's single database session and cuts dates to the start of their day.
 */
package com.evlalin.steden.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evlalin.steden.data.DaoMaster;
import com.evlalin.steden.data.DaoSession;

import java.util.Calendar;
import java.util.Date;

public class DatabaseHelper
{

    /**
     * Cached for the life of the process; the test harness clears it by reflection under this
     * exact field name.
     */
    private static DaoSession daoSession;

    /**
     * The one session of the app, opened on first use through DatabaseUpgrader, so an older
     * database is migrated before anything reads it.
     */
    public static synchronized DaoSession getDaoSession(Context context)
    {
        if (daoSession == null) {
            // Opened with the application context, so the session does not keep the calling
            // activity.
            SQLiteDatabase db = new DatabaseUpgrader(context.getApplicationContext(), "cityapp-db", null).getWritableDatabase();
            daoSession = new DaoMaster(db).newSession();
        }
        return daoSession;
    }

    public static Date getZeroTimeDate(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Start of the day in the default time zone: 14:35:12.500 becomes 00:00:00.000 of the same
        // day; the given Date is not changed.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
