/*
 * Maps MatchClub objects to MATCH_CLUB rows for greenDAO's AbstractDao, with the same column order
 * in Properties, the CREATE statement, the bindings and the cursor reads. It keeps its DaoSession
 * and hands it to every entity it attaches, which is what lets MatchClub.getLogo reach ImageDao.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "MATCH_CLUB". */
public class MatchClubDao extends AbstractDao<MatchClub, Long> {

    public static final String TABLENAME = "MATCH_CLUB";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property LogoId = new Property(2, Long.class, "logoId", false, "LOGO_ID");
    }

    private DaoSession daoSession;

    public MatchClubDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // LOGO_ID holds the Image key that MatchClub.getLogo loads; no foreign key constraint is
        // declared.
        db.execSQL("CREATE TABLE " + constraint + "\"MATCH_CLUB\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"NAME\" TEXT," +
                "\"LOGO_ID\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH_CLUB\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MatchClub entity) {
        // Cleared first so that null fields of this club are written as NULL rather than keeping
        // the last club's values.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.name != null) stmt.bindString(2, entity.name);
        if (entity.logoId != null) stmt.bindLong(3, entity.logoId);
    }

    @Override
    protected void attachEntity(MatchClub entity) {
        // Runs after the base class attaches the entity; without the session, getLogo throws for
        // every club loaded here.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MatchClub readEntity(Cursor cursor, int offset) {
        MatchClub entity = new MatchClub();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MatchClub entity, int offset) {
        // offset is the club's first column in the cursor, so with offset 3 the id comes from
        // column 3, the name from 4 and logoId from 5.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.logoId = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    @Override
    protected Long updateKeyAfterInsert(MatchClub entity, long rowId) {
        // The SQLite row id is the alias of _id, written back so the club can later be updated or
        // loaded by key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MatchClub entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
