/*
 * Maps VacatureMatchRelation rows, each pairing a vacature id with a match criteria id, to and
 * from the VACATURE_MATCH_RELATION table. Besides the usual bind and read by column position, it
 * offers a lookup of all relation rows for one vacatureId. That lookup builds its query once,
 * caches it on the DAO, and gives each thread its own instance to bind and run.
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

/** DAO for table "VACATURE_MATCH_RELATION". */
public class VacatureMatchRelationDao extends AbstractDao<VacatureMatchRelation, Long> {

    public static final String TABLENAME = "VACATURE_MATCH_RELATION";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VacatureId = new Property(1, Long.class, "vacatureId", false, "VACATURE_ID");
        public final static Property MatchCriteriaId = new Property(2, Long.class, "matchCriteriaId", false, "MATCH_CRITERIA_ID");
    }

    /**
     * Built lazily by _queryVacature_MatchCriteriaRelations on its first call and then reused;
     * creation is guarded by the DAO's monitor.
     */
    private Query<VacatureMatchRelation> vacature_MatchCriteriaRelationsQuery;

    public VacatureMatchRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Both link columns are plain INTEGERs with no unique constraint, so the same pair can be
        // stored more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"VACATURE_MATCH_RELATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"VACATURE_ID\" INTEGER," +
                "\"MATCH_CRITERIA_ID\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VACATURE_MATCH_RELATION\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, VacatureMatchRelation entity) {
        // Clearing first makes a null vacatureId or matchCriteriaId bind as SQL NULL instead of
        // the previous row's value.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.vacatureId != null) stmt.bindLong(2, entity.vacatureId);
        if (entity.matchCriteriaId != null) stmt.bindLong(3, entity.matchCriteriaId);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VacatureMatchRelation readEntity(Cursor cursor, int offset) {
        VacatureMatchRelation entity = new VacatureMatchRelation();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VacatureMatchRelation entity, int offset) {
        // Columns come from offset+0, +1 and +2 in the order of the Properties ordinals; NULL
        // becomes null.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.vacatureId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.matchCriteriaId = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    @Override
    protected Long updateKeyAfterInsert(VacatureMatchRelation entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, SQLite's rowid, so the returned rowId is the relation's id.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(VacatureMatchRelation entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public List<VacatureMatchRelation> _queryVacature_MatchCriteriaRelations(Long vacatureId) {
        // Only one thread at a time can test and build the shared query, so it is created once.
        synchronized (this) {
            if (vacature_MatchCriteriaRelationsQuery == null) {
                QueryBuilder<VacatureMatchRelation> queryBuilder = queryBuilder();
                // Registers the condition VACATURE_ID = ? as parameter 0, which is bound on every
                // call below.
                queryBuilder.where(Properties.VacatureId.eq(null));
                vacature_MatchCriteriaRelationsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting its
        // parameter does not disturb other threads using the cached query.
        Query<VacatureMatchRelation> query = vacature_MatchCriteriaRelationsQuery.forCurrentThread();
        // For example, vacatureId 42 lists every relation row whose VACATURE_ID is 42; this query
        // sets no ordering.
        query.setParameter(0, vacatureId);
        return query.list();
    }

}
