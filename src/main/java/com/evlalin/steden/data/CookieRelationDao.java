/*
 * Maps CookieRelation objects to rows of COOKIE_RELATION, a table of three nullable integer
 * columns keyed by _id that pairs a COOKIE_ID with a PRE_LOAD_ID. The greenDAO base class calls
 * bindValues to write an entity into a prepared statement, readKey and readEntity to turn a cursor
 * row back into one, and updateKeyAfterInsert to store the row id SQLite assigned. attachEntity
 * gives each managed entity this DAO's session. _queryPreload_CookieRelations lists the rows for
 * one PRE_LOAD_ID through a query it builds once and then reuses.
 */
package com.evlalin.steden.data;

import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

/** DAO for table "COOKIE_RELATION". */
public class CookieRelationDao extends AbstractDao<CookieRelation, Long> {

    public static final String TABLENAME = "COOKIE_RELATION";

    /**
     * The first number of each Property is its column position, which must match the column order
     * in createTable and the cursor offsets in readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CookieId = new Property(1, Long.class, "cookieId", false, "COOKIE_ID");
        public final static Property PreLoadId = new Property(2, Long.class, "preLoadId", false, "PRE_LOAD_ID");
    }

    private DaoSession daoSession;

    private Query<CookieRelation> preload_CookieRelationsQuery;

    public CookieRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COOKIE_RELATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"COOKIE_ID\" INTEGER," +
                "\"PRE_LOAD_ID\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COOKIE_RELATION\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CookieRelation entity) {
        // Clearing first makes a null field go in as SQL NULL instead of a value left bound from
        // the previous entity; with id unbound, SQLite picks a new row id because _id is an
        // INTEGER PRIMARY KEY.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.cookieId != null) stmt.bindLong(2, entity.cookieId);
        if (entity.preLoadId != null) stmt.bindLong(3, entity.preLoadId);
    }

    @Override
    protected void attachEntity(CookieRelation entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CookieRelation readEntity(Cursor cursor, int offset) {
        CookieRelation entity = new CookieRelation();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CookieRelation entity, int offset) {
        // Statement indexes start at 1, but cursor columns start at offset, so for an offset of 4
        // the three fields come from columns 4, 5 and 6.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.cookieId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.preLoadId = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    @Override
    protected Long updateKeyAfterInsert(CookieRelation entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(CookieRelation entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public List<CookieRelation> _queryPreload_CookieRelations(Long preLoadId) {
        // The lock lets only one thread build and store the query; the where call fixes the
        // condition on PRE_LOAD_ID, and setParameter(0, ...) supplies each caller's own value.
        synchronized (this) {
            if (preload_CookieRelationsQuery == null) {
                QueryBuilder<CookieRelation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PreLoadId.eq(null));
                preload_CookieRelationsQuery = queryBuilder.build();
            }
        }
        Query<CookieRelation> query = preload_CookieRelationsQuery.forCurrentThread();
        query.setParameter(0, preLoadId);
        return query.list();
    }

}
