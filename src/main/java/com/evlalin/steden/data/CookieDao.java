/*
 * Maps Cookie objects to the COOKIE SQLite table through greenDAO's AbstractDao. The static
 * methods create and drop the table, bindValues writes the six fields to statement slots 1–6, and
 * readEntity reads them from cursor columns offset+0 to offset+5. Properties, the CREATE column
 * list, bind indexes and cursor offsets must stay in the same order.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "COOKIE". */
public class CookieDao extends AbstractDao<Cookie, Long> {

    public static final String TABLENAME = "COOKIE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property OriginUrl = new Property(2, String.class, "originUrl", false, "ORIGIN_URL");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Domain = new Property(5, String.class, "domain", false, "DOMAIN");
    }

    /**
     * The session is passed to the base class only. Cookie has no relations, so there is no
     * attachEntity override.
     */
    public CookieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is INTEGER, and it serves as the primary key and row id. The five cookie fields
        // are TEXT columns.
        db.execSQL("CREATE TABLE " + constraint + "\"COOKIE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"PATH\" TEXT," +
                "\"ORIGIN_URL\" TEXT," +
                "\"VALUE\" TEXT," +
                "\"NAME\" TEXT," +
                "\"DOMAIN\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COOKIE\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Cookie entity) {
        // Clearing earlier bindings means each null field below is stored as NULL instead of a
        // stale value.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.path != null) stmt.bindString(2, entity.path);
        if (entity.originUrl != null) stmt.bindString(3, entity.originUrl);
        if (entity.value != null) stmt.bindString(4, entity.value);
        if (entity.name != null) stmt.bindString(5, entity.name);
        if (entity.domain != null) stmt.bindString(6, entity.domain);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset+0. A NULL column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Cookie readEntity(Cursor cursor, int offset) {
        Cookie entity = new Cookie();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Cookie entity, int offset) {
        // Column offset+n fills the field with Properties ordinal n, so with offset 0 the value
        // comes from column 3 and the domain from column 5.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.path = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.originUrl = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.value = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.name = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.domain = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }

    @Override
    protected Long updateKeyAfterInsert(Cookie entity, long rowId) {
        // Stores the generated row id on the entity, so it has a key after insert.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Cookie entity) {
        // A null entity gives a null key.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Allows the base class to update existing cookie rows.
        return true;
    }

}
