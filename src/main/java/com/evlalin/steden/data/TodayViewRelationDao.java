/*
 * Maps TodayViewRelation objects to the TODAY_VIEW_RELATION table through greenDAO's AbstractDao
 * and adds one lookup: all rows whose VIEW_IDENTIFIER equals a given string. That query is built
 * once per DAO and reused, with the identifier supplied as a parameter on each call.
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

/** DAO for table "TODAY_VIEW_RELATION". */
public class TodayViewRelationDao extends AbstractDao<TodayViewRelation, Long> {

    public static final String TABLENAME = "TODAY_VIEW_RELATION";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ViewIdentifier = new Property(1, String.class, "viewIdentifier", false, "VIEW_IDENTIFIER");
        public final static Property SubViewIdentifier = new Property(2, String.class, "subViewIdentifier", false, "SUB_VIEW_IDENTIFIER");
    }

    /**
     * Built on first use by _queryAppView_TodaySubViewRelations and shared by all threads
     * afterward; each call takes its own thread-bound copy.
     */
    private Query<TodayViewRelation> appView_TodaySubViewRelationsQuery;

    public TodayViewRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TODAY_VIEW_RELATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"VIEW_IDENTIFIER\" TEXT," +
                "\"SUB_VIEW_IDENTIFIER\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TODAY_VIEW_RELATION\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TodayViewRelation entity) {
        stmt.clearBindings();
        // Bind indexes are column positions plus one; clearBindings above makes null fields go in
        // as NULL.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.viewIdentifier != null) stmt.bindString(2, entity.viewIdentifier);
        if (entity.subViewIdentifier != null) stmt.bindString(3, entity.subViewIdentifier);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TodayViewRelation readEntity(Cursor cursor, int offset) {
        TodayViewRelation entity = new TodayViewRelation();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TodayViewRelation entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.viewIdentifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.subViewIdentifier = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected Long updateKeyAfterInsert(TodayViewRelation entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(TodayViewRelation entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public List<TodayViewRelation> _queryAppView_TodaySubViewRelations(String viewIdentifier) {
        // The lock ensures only one thread builds the query; later calls find it already set and
        // skip the builder.
        synchronized (this) {
            if (appView_TodaySubViewRelationsQuery == null) {
                QueryBuilder<TodayViewRelation> queryBuilder = queryBuilder();
                // null is only a placeholder for parameter 0; the real identifier is set just
                // before each run.
                queryBuilder.where(Properties.ViewIdentifier.eq(null));
                appView_TodaySubViewRelationsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance for this thread, so setting its parameter does
        // not disturb another thread running the same query.
        Query<TodayViewRelation> query = appView_TodaySubViewRelationsQuery.forCurrentThread();
        query.setParameter(0, viewIdentifier);
        // Returns every matching row, or an empty list when none match. No ordering is added, so
        // rows come back in whatever order SQLite returns them.
        return query.list();
    }

}
