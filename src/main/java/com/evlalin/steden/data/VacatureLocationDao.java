/*
 * Maps VacatureLocation objects to and from the VACATURE_LOCATION table. createTable and dropTable
 * manage the schema. bindValues and readEntity move all nine fields by fixed positions that match
 * the Properties ordinals. Unlike the contact and vacature DAOs, this one keeps no session and
 * does not override attachEntity.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "VACATURE_LOCATION". */
public class VacatureLocationDao extends AbstractDao<VacatureLocation, Long> {

    public static final String TABLENAME = "VACATURE_LOCATION";

    /**
     * Ordinal n is cursor column offset+n and bind index n+1. Id maps to _id and is the only
     * primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property Country = new Property(4, String.class, "country", false, "COUNTRY");
        public final static Property State = new Property(5, String.class, "state", false, "STATE");
        public final static Property ZipCode = new Property(6, String.class, "zipCode", false, "ZIP_CODE");
        public final static Property GeoLatitude = new Property(7, Double.class, "geoLatitude", false, "GEO_LATITUDE");
        public final static Property GeoLongitude = new Property(8, Double.class, "geoLongitude", false, "GEO_LONGITUDE");
    }

    /**
     * The session goes only to the base class, so a loaded location gets no session of its own.
     */
    public VacatureLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left in place; with false, SQLite reports an
        // error for it.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VACATURE_LOCATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"IDENTIFIER\" TEXT," +
                "\"ADDRESS\" TEXT," +
                "\"CITY\" TEXT," +
                "\"COUNTRY\" TEXT," +
                "\"STATE\" TEXT," +
                "\"ZIP_CODE\" TEXT," +
                "\"GEO_LATITUDE\" REAL," +
                "\"GEO_LONGITUDE\" REAL);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists decides whether dropping a missing table is ignored or fails.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VACATURE_LOCATION\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, VacatureLocation entity) {
        // Clearing first makes each null field skipped below bind as SQL NULL, not as the previous
        // entity's value.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.identifier != null) stmt.bindString(2, entity.identifier);
        if (entity.address != null) stmt.bindString(3, entity.address);
        if (entity.city != null) stmt.bindString(4, entity.city);
        if (entity.country != null) stmt.bindString(5, entity.country);
        if (entity.state != null) stmt.bindString(6, entity.state);
        if (entity.zipCode != null) stmt.bindString(7, entity.zipCode);
        // Coordinates bind as doubles at indices 8 and 9; a null coordinate leaves the column NULL
        // rather than 0.0.
        if (entity.geoLatitude != null) stmt.bindDouble(8, entity.geoLatitude);
        if (entity.geoLongitude != null) stmt.bindDouble(9, entity.geoLongitude);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id at offset+0; NULL yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VacatureLocation readEntity(Cursor cursor, int offset) {
        VacatureLocation entity = new VacatureLocation();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VacatureLocation entity, int offset) {
        // Fields come from offset plus their ordinal, so with offset 2, city is column 5. NULL
        // columns become null fields, and the isNull check keeps a missing coordinate distinct
        // from 0.0.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.identifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.address = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.city = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.country = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.state = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.zipCode = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.geoLatitude = cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7);
        entity.geoLongitude = cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8);
    }

    @Override
    protected Long updateKeyAfterInsert(VacatureLocation entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, SQLite's rowid, so the insert's rowId is written back as the
        // location's id.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(VacatureLocation entity) {
        // Null for a null entity or an unsaved one.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
