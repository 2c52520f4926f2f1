/*
 * Maps ViewApp objects to the VIEW_APP table for greenDAO's AbstractDao, which calls bindValues on
 * writes and readEntity on reads. The key is the text column IDENTIFIER rather than a number.
 * SQLite's row id therefore never becomes the entity key, and the caller must set the identifier
 * before inserting.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "VIEW_APP". */
public class ViewAppDao extends AbstractDao<ViewApp, String> {

    public static final String TABLENAME = "VIEW_APP";

    public static class Properties {
        public final static Property Identifier = new Property(0, String.class, "identifier", true, "IDENTIFIER");
        public final static Property ParentView = new Property(1, String.class, "parentView", false, "PARENT_VIEW");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Language = new Property(3, String.class, "language", false, "LANGUAGE");
    }

    public ViewAppDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A TEXT primary key does not alias rowid. Because IDENTIFIER is NOT NULL, a ViewApp with
        // a null identifier leaves parameter 1 as NULL, and SQLite rejects the insert.
        db.execSQL("CREATE TABLE " + constraint + "\"VIEW_APP\" (" +
                "\"IDENTIFIER\" TEXT PRIMARY KEY NOT NULL ," +
                "\"PARENT_VIEW\" TEXT," +
                "\"NAME\" TEXT," +
                "\"LANGUAGE\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIEW_APP\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ViewApp entity) {
        // Clearing first keeps a null field NULL instead of the previous entity's value.
        stmt.clearBindings();
        if (entity.identifier != null) stmt.bindString(1, entity.identifier);
        if (entity.parentView != null) stmt.bindString(2, entity.parentView);
        if (entity.name != null) stmt.bindString(3, entity.name);
        if (entity.language != null) stmt.bindString(4, entity.language);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the string in the first column of this entity's range; SQL NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ViewApp readEntity(Cursor cursor, int offset) {
        ViewApp entity = new ViewApp();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ViewApp entity, int offset) {
        entity.identifier = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.parentView = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.language = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    protected String updateKeyAfterInsert(ViewApp entity, long rowId) {
        // The row id is ignored; the identifier already on the entity is returned unchanged as the
        // key.
        return entity.identifier;
    }

    @Override
    public String getKey(ViewApp entity) {
        // A null entity gives a null key.
        return entity != null ? entity.identifier : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
