/*
 * Maps VacatureMatchCriteria objects to and from the VACATURE_MATCH_CRITERIA table. bindValues and
 * readEntity move the five columns by the positions fixed in Properties. There are no relations
 * and no session handling.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "VACATURE_MATCH_CRITERIA". */
public class VacatureMatchCriteriaDao extends AbstractDao<VacatureMatchCriteria, Long> {

    public static final String TABLENAME = "VACATURE_MATCH_CRITERIA";

    /**
     * Ordinal n is cursor column offset+n and bind index n+1; only Id, mapped to _id, is a primary
     * key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
    }

    public VacatureMatchCriteriaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // "IF NOT EXISTS " makes creation a no-op on an existing table; without it SQLite fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VACATURE_MATCH_CRITERIA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"IDENTIFIER\" TEXT," +
                "\"NAME\" TEXT," +
                "\"VALUE\" TEXT," +
                "\"TYPE\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists decides whether a missing table is ignored or causes an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VACATURE_MATCH_CRITERIA\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, VacatureMatchCriteria entity) {
        // Clearing ensures every skipped null field is stored as SQL NULL rather than a value left
        // from an earlier bind.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.identifier != null) stmt.bindString(2, entity.identifier);
        if (entity.name != null) stmt.bindString(3, entity.name);
        if (entity.value != null) stmt.bindString(4, entity.value);
        if (entity.type != null) stmt.bindString(5, entity.type);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VacatureMatchCriteria readEntity(Cursor cursor, int offset) {
        VacatureMatchCriteria entity = new VacatureMatchCriteria();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VacatureMatchCriteria entity, int offset) {
        // Read at offset plus ordinal, so with offset 1, value is column 4. NULL becomes null.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.identifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.value = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.type = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    @Override
    protected Long updateKeyAfterInsert(VacatureMatchCriteria entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the insert's rowId is the row's id and is stored back on
        // the entity.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(VacatureMatchCriteria entity) {
        // Null for a null entity or one not yet inserted.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
