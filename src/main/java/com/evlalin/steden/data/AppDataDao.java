/*
 * Maps AppData to the APP_DATA SQLite table through greenDAO's AbstractDao, keyed by the Long
 * "_id" column. One column order runs through four places: the Properties ordinals, createTable,
 * bindValues (index ordinal + 1) and readEntity (offset + ordinal). Adding or moving a column
 * means changing all four together. After the base class attaches an entity, attachEntity hands it
 * the session, and only then do the entity's lazy relation getters and delete work.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "APP_DATA". */
public class AppDataDao extends AbstractDao<AppData, Long> {

    public static final String TABLENAME = "APP_DATA";

    /**
     * The first argument of each Property is its column position, matching the other three places.
     * Only Id passes true, marking it as the primary key stored in "_id".
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property IsProvince = new Property(4, Boolean.class, "isProvince", false, "IS_PROVINCE");
        public final static Property Gan = new Property(5, String.class, "gan", false, "GAN");
        public final static Property Country = new Property(6, String.class, "country", false, "COUNTRY");
        public final static Property Longitude = new Property(7, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(8, Double.class, "latitude", false, "LATITUDE");
        public final static Property IconId = new Property(9, Long.class, "iconId", false, "ICON_ID");
    }

    private DaoSession daoSession;

    public AppDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when APP_DATA already exists, so it can
        // run against a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is declared NOT NULL, so any field may come back null. IS_PROVINCE keeps the
        // Boolean as an INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"IDENTIFIER\" TEXT," +
                "\"NAME\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"IS_PROVINCE\" INTEGER," +
                "\"GAN\" TEXT," +
                "\"COUNTRY\" TEXT," +
                "\"LONGITUDE\" REAL," +
                "\"LATITUDE\" REAL," +
                "\"ICON_ID\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_DATA\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AppData entity) {
        // Clearing first leaves every parameter that is skipped below as NULL. A null field
        // therefore never carries over a value bound earlier on the same statement.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.identifier != null) stmt.bindString(2, entity.identifier);
        if (entity.name != null) stmt.bindString(3, entity.name);
        if (entity.description != null) stmt.bindString(4, entity.description);
        // The Boolean is written as 1 or 0. readEntity turns any nonzero value back into true.
        if (entity.isProvince != null) stmt.bindLong(5, entity.isProvince ? 1L : 0L);
        if (entity.gan != null) stmt.bindString(6, entity.gan);
        if (entity.country != null) stmt.bindString(7, entity.country);
        if (entity.longitude != null) stmt.bindDouble(8, entity.longitude);
        if (entity.latitude != null) stmt.bindDouble(9, entity.latitude);
        if (entity.iconId != null) stmt.bindLong(10, entity.iconId);
    }

    @Override
    protected void attachEntity(AppData entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppData readEntity(Cursor cursor, int offset) {
        AppData entity = new AppData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppData entity, int offset) {
        // Each column is checked with isNull before it is read, so a NULL stays null in the entity
        // instead of becoming a number or an empty value.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.identifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.description = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // IS_PROVINCE is read as a short and compared with 0, so a stored 2 would also read as
        // true.
        entity.isProvince = cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0;
        entity.gan = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.country = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.longitude = cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7);
        entity.latitude = cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8);
        entity.iconId = cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9);
    }

    @Override
    protected Long updateKeyAfterInsert(AppData entity, long rowId) {
        // Writes the row id assigned by the database back into the entity. Because "_id" is
        // INTEGER PRIMARY KEY it is the rowid, so inserting an entity with a null id that receives
        // rowId 12 leaves entity.id at 12 for getKey.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(AppData entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
