/*
 * Maps Weather entities to and from rows of the WEATHER SQLite table for the greenDAO framework.
 * Properties fixes the order of the sixteen columns. createTable declares them in that order,
 * bindValues fills statement parameters 1 to 16 from it, and readEntity reads cursor columns
 * offset+0 to offset+15 in it, so all three must change together. The id column is the primary
 * key, and after an insert the new row id is written back into the entity. Dates are stored as
 * epoch milliseconds and temperatures as REAL.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "WEATHER". */
public class WeatherDao extends AbstractDao<Weather, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out again, so renaming the table
     * means changing those strings as well.
     */
    public static final String TABLENAME = "WEATHER";

    /**
     * Each Property's first argument is its column index, both in the table and in the cursors
     * readEntity reads. Only Id is flagged as the primary key, and it maps to the column _id
     * rather than ID.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property City = new Property(1, String.class, "city", false, "CITY");
        public final static Property ViewIdentifier = new Property(2, String.class, "viewIdentifier", false, "VIEW_IDENTIFIER");
        public final static Property Country = new Property(3, String.class, "country", false, "COUNTRY");
        public final static Property Date = new Property(4, java.util.Date.class, "date", false, "DATE");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Guid = new Property(6, String.class, "guid", false, "GUID");
        public final static Property Icon = new Property(7, String.class, "icon", false, "ICON");
        public final static Property Temperature = new Property(8, Double.class, "temperature", false, "TEMPERATURE");
        public final static Property TemperatureMax = new Property(9, Double.class, "temperatureMax", false, "TEMPERATURE_MAX");
        public final static Property TemperatureMin = new Property(10, Double.class, "temperatureMin", false, "TEMPERATURE_MIN");
        public final static Property Title = new Property(11, String.class, "title", false, "TITLE");
        public final static Property TemperatureDay = new Property(12, Double.class, "temperatureDay", false, "TEMPERATURE_DAY");
        public final static Property TemperatureEvening = new Property(13, Double.class, "temperatureEvening", false, "TEMPERATURE_EVENING");
        public final static Property TemperatureMorning = new Property(14, Double.class, "temperatureMorning", false, "TEMPERATURE_MORNING");
        public final static Property TemperatureNight = new Property(15, Double.class, "temperatureNight", false, "TEMPERATURE_NIGHT");
    }

    public WeatherDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists the statement does nothing when the table already exists; without it,
     * creating an existing table makes execSQL throw. Because _id is INTEGER PRIMARY KEY, SQLite
     * uses it as the row id and assigns one when the bound value is NULL.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"CITY\" TEXT," +
                "\"VIEW_IDENTIFIER\" TEXT," +
                "\"COUNTRY\" TEXT," +
                "\"DATE\" INTEGER," +
                "\"DESCRIPTION\" TEXT," +
                "\"GUID\" TEXT," +
                "\"ICON\" TEXT," +
                "\"TEMPERATURE\" REAL," +
                "\"TEMPERATURE_MAX\" REAL," +
                "\"TEMPERATURE_MIN\" REAL," +
                "\"TITLE\" TEXT," +
                "\"TEMPERATURE_DAY\" REAL," +
                "\"TEMPERATURE_EVENING\" REAL," +
                "\"TEMPERATURE_MORNING\" REAL," +
                "\"TEMPERATURE_NIGHT\" REAL);");
    }

    /**
     * With ifExists a missing table is ignored; without it, dropping a missing table makes execSQL
     * throw.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Weather entity) {
        // Statements are reused across entities, so earlier bindings are cleared first. A null
        // field then leaves its parameter unbound, and SQLite stores it as NULL.
        stmt.clearBindings();
        // Parameters are 1-based, one above the Property index: id binds to 1 and temperatureNight
        // (index 15) binds to 16. A null id lets SQLite pick the row id.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.city != null) stmt.bindString(2, entity.city);
        if (entity.viewIdentifier != null) stmt.bindString(3, entity.viewIdentifier);
        if (entity.country != null) stmt.bindString(4, entity.country);
        // The date is stored as milliseconds since the epoch; a Date whose getTime() is 1000 is
        // stored as 1000.
        if (entity.date != null) stmt.bindLong(5, entity.date.getTime());
        if (entity.description != null) stmt.bindString(6, entity.description);
        if (entity.guid != null) stmt.bindString(7, entity.guid);
        if (entity.icon != null) stmt.bindString(8, entity.icon);
        if (entity.temperature != null) stmt.bindDouble(9, entity.temperature);
        if (entity.temperatureMax != null) stmt.bindDouble(10, entity.temperatureMax);
        if (entity.temperatureMin != null) stmt.bindDouble(11, entity.temperatureMin);
        if (entity.title != null) stmt.bindString(12, entity.title);
        if (entity.temperatureDay != null) stmt.bindDouble(13, entity.temperatureDay);
        if (entity.temperatureEvening != null) stmt.bindDouble(14, entity.temperatureEvening);
        if (entity.temperatureMorning != null) stmt.bindDouble(15, entity.temperatureMorning);
        if (entity.temperatureNight != null) stmt.bindDouble(16, entity.temperatureNight);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at the offset itself. A NULL column gives a null key rather than
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Weather readEntity(Cursor cursor, int offset) {
        // A fresh entity is filled through the three-argument overload, so both read paths share
        // one column mapping.
        Weather entity = new Weather();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Weather entity, int offset) {
        // The offset is where this entity's columns begin in the cursor, which allows it to follow
        // other columns in a joined query. Each NULL column becomes a null field, never 0 or an
        // empty string.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.city = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.viewIdentifier = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.country = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // The stored milliseconds are turned back into a Date, reversing what bindValues did.
        entity.date = cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4));
        entity.description = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.guid = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.icon = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.temperature = cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8);
        entity.temperatureMax = cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9);
        entity.temperatureMin = cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10);
        entity.title = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.temperatureDay = cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12);
        entity.temperatureEvening = cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13);
        entity.temperatureMorning = cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14);
        entity.temperatureNight = cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15);
    }

    @Override
    protected Long updateKeyAfterInsert(Weather entity, long rowId) {
        // The row id SQLite returns becomes the entity's id, so an entity inserted with a null id
        // has its key afterwards.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Weather entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the framework update existing rows of this entity, not only insert
        // new ones.
        return true;
    }

}
