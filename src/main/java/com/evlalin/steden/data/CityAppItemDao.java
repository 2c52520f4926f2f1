/*
 * Maps CityAppItem objects to the CITY_APP_ITEM SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues copies the eleven fields into statement
 * slots 1–11, and readEntity copies cursor columns offset+0 to offset+10 back. Properties, the
 * CREATE column list, bind indexes and cursor offsets share one order and must change together.
 * attachEntity hands entities the session that getImageRelations needs.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "CITY_APP_ITEM". */
public class CityAppItemDao extends AbstractDao<CityAppItem, Long> {

    public static final String TABLENAME = "CITY_APP_ITEM";

    public static class Properties {
        /**
         * Ordinal 0 is the primary key _id. The remaining ordinals give each field's cursor
         * position relative to the read offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ViewIdentifier = new Property(1, String.class, "viewIdentifier", false, "VIEW_IDENTIFIER");
        public final static Property Identifier = new Property(2, String.class, "identifier", false, "IDENTIFIER");
        public final static Property AppStoreId = new Property(3, String.class, "appStoreId", false, "APP_STORE_ID");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property GooglePlayId = new Property(5, String.class, "googlePlayId", false, "GOOGLE_PLAY_ID");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        /**
         * Latitude and longitude are Double properties kept in REAL columns and bound with
         * bindDouble.
         */
        public final static Property Latitude = new Property(7, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(8, Double.class, "longitude", false, "LONGITUDE");
        public final static Property InfoText = new Property(9, String.class, "infoText", false, "INFO_TEXT");
        public final static Property IconId = new Property(10, Long.class, "iconId", false, "ICON_ID");
    }

    private DaoSession daoSession;

    public CityAppItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Stored only to be passed to entities in attachEntity.
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on a database that already has the table. Without it, creating an existing table fails.
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_APP_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"VIEW_IDENTIFIER\" TEXT," +
                "\"IDENTIFIER\" TEXT," +
                "\"APP_STORE_ID\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"GOOGLE_PLAY_ID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"LATITUDE\" REAL," +
                "\"LONGITUDE\" REAL," +
                "\"INFO_TEXT\" TEXT," +
                "\"ICON_ID\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_APP_ITEM\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CityAppItem entity) {
        // Clears earlier bindings so that null fields, which are skipped below, are written as
        // NULL instead of a stale value.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.viewIdentifier != null) stmt.bindString(2, entity.viewIdentifier);
        if (entity.identifier != null) stmt.bindString(3, entity.identifier);
        if (entity.appStoreId != null) stmt.bindString(4, entity.appStoreId);
        if (entity.description != null) stmt.bindString(5, entity.description);
        if (entity.googlePlayId != null) stmt.bindString(6, entity.googlePlayId);
        if (entity.name != null) stmt.bindString(7, entity.name);
        // Each coordinate is bound only when non-null, so a missing latitude becomes NULL, not
        // 0.0.
        if (entity.latitude != null) stmt.bindDouble(8, entity.latitude);
        if (entity.longitude != null) stmt.bindDouble(9, entity.longitude);
        if (entity.infoText != null) stmt.bindString(10, entity.infoText);
        // The icon is stored only as its key; no icon object is resolved here.
        if (entity.iconId != null) stmt.bindLong(11, entity.iconId);
    }

    @Override
    protected void attachEntity(CityAppItem entity) {
        super.attachEntity(entity);
        // Gives the entity the session so that getImageRelations can query ImageRelationDao.
        // Without it that call throws DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at offset+0 and returns null for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CityAppItem readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument overload, so both read
        // paths use the same column mapping.
        CityAppItem entity = new CityAppItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CityAppItem entity, int offset) {
        // The isNull checks keep NULL columns as null fields. Calling getLong or getDouble on them
        // would give 0 instead.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.viewIdentifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.identifier = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.appStoreId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.description = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.googlePlayId = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.name = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        // For example, a REAL value of 52.37 at column offset+7 becomes the Double 52.37, while a
        // NULL at that position leaves latitude null.
        entity.latitude = cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7);
        entity.longitude = cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8);
        entity.infoText = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.iconId = cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10);
    }

    @Override
    protected Long updateKeyAfterInsert(CityAppItem entity, long rowId) {
        // Writes the generated row id back, so an entity inserted without an id has one
        // afterwards.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(CityAppItem entity) {
        // Returns null for a null entity, as well as for an entity that has not been inserted yet.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Allows the base class to update existing rows.
        return true;
    }

}
