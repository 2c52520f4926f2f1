/*
 * Maps LanguageAppData objects to LANGUAGE_APP_DATA rows for greenDAO's AbstractDao. The static
 * createTable and dropTable manage the schema, bindValues writes an entity's fields into the base
 * class's insert or update statement, and readKey and the readEntity pair rebuild an entity from a
 * cursor row. Column order is shared by Properties, the CREATE statement, the bind indexes and the
 * cursor offsets, so all four must change together.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "LANGUAGE_APP_DATA". */
public class LanguageAppDataDao extends AbstractDao<LanguageAppData, Long> {

    public static final String TABLENAME = "LANGUAGE_APP_DATA";

    public static class Properties {
        /**
         * Each Property's ordinal is its column position, and the true flag marks _id as the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Language = new Property(3, String.class, "language", false, "LANGUAGE");
        public final static Property IsDefault = new Property(4, Boolean.class, "isDefault", false, "IS_DEFAULT");
        public final static Property Gan = new Property(5, String.class, "gan", false, "GAN");
    }

    public LanguageAppDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeat call into a no-op instead of an SQL error when the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LANGUAGE_APP_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"IDENTIFIER\" TEXT," +
                "\"NAME\" TEXT," +
                "\"LANGUAGE\" TEXT," +
                "\"IS_DEFAULT\" INTEGER," +
                "\"GAN\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LANGUAGE_APP_DATA\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LanguageAppData entity) {
        // The statement is reused across entities, so old bindings are cleared first; a null field
        // then stays unbound and is written as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.identifier != null) stmt.bindString(2, entity.identifier);
        if (entity.name != null) stmt.bindString(3, entity.name);
        if (entity.language != null) stmt.bindString(4, entity.language);
        // Booleans are stored as integers: true binds 1 and false binds 0.
        if (entity.isDefault != null) stmt.bindLong(5, entity.isDefault ? 1L : 0L);
        if (entity.gan != null) stmt.bindString(6, entity.gan);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LanguageAppData readEntity(Cursor cursor, int offset) {
        LanguageAppData entity = new LanguageAppData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LanguageAppData entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.identifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.language = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // Any non-zero stored value reads back as true, so 2 gives true and 0 gives false; NULL
        // stays null rather than becoming false.
        entity.isDefault = cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0;
        entity.gan = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }

    @Override
    protected Long updateKeyAfterInsert(LanguageAppData entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so SQLite's new row id is the key; it is copied into the
        // entity so a later update or delete finds the row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(LanguageAppData entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
