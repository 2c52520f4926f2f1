/*
 * Maps Preload objects to the two-column PRELOAD table through greenDAO's AbstractDao: the id goes
 * in "_id" and the script text in JAVASCRIPT. Entities read or inserted here are attached with the
 * session, which Preload needs before it can load its cookie relations.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "PRELOAD". */
public class PreloadDao extends AbstractDao<Preload, Long> {

    public static final String TABLENAME = "PRELOAD";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Javascript = new Property(1, String.class, "javascript", false, "JAVASCRIPT");
    }

    /**
     * Kept so that attachEntity can hand it to each entity; it is also passed to super.
     */
    private DaoSession daoSession;

    public PreloadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRELOAD\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"JAVASCRIPT\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRELOAD\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Preload entity) {
        // Clearing the reused statement first means a null id or script is written as NULL, not as
        // the previous entity's value. A NULL id lets SQLite choose the row id.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.javascript != null) stmt.bindString(2, entity.javascript);
    }

    @Override
    protected void attachEntity(Preload entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Preload readEntity(Cursor cursor, int offset) {
        Preload entity = new Preload();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Preload entity, int offset) {
        // Columns are read from offset onward in the Properties order, and NULL becomes null.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.javascript = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    protected Long updateKeyAfterInsert(Preload entity, long rowId) {
        // Stores the row id from the insert as the entity's key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Preload entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
