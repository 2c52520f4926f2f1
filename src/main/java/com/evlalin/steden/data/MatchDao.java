/*
 * Maps Match objects to MATCH rows for greenDAO's AbstractDao. createTable and dropTable manage
 * the schema, and bindValues and readEntity convert fields to and from columns, storing dates as
 * millisecond numbers. attachEntity gives each loaded or inserted Match the session that its
 * getHomeTeam, getAwayTeam and delete need. Properties ordinals, CREATE column order, bind indexes
 * (ordinal + 1) and cursor offsets must stay aligned.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "MATCH". */
public class MatchDao extends AbstractDao<Match, Long> {

    public static final String TABLENAME = "MATCH";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ViewIdentifier = new Property(1, String.class, "viewIdentifier", false, "VIEW_IDENTIFIER");
        public final static Property StartDate = new Property(2, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(3, java.util.Date.class, "endDate", false, "END_DATE");
        public final static Property Location = new Property(4, String.class, "location", false, "LOCATION");
        public final static Property HomeTeamId = new Property(5, Long.class, "homeTeamId", false, "HOME_TEAM_ID");
        public final static Property AwayTeamId = new Property(6, Long.class, "awayTeamId", false, "AWAY_TEAM_ID");
    }

    private DaoSession daoSession;

    public MatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MATCH is quoted so the name is taken as an identifier, and the dates go in INTEGER
        // columns.
        db.execSQL("CREATE TABLE " + constraint + "\"MATCH\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"VIEW_IDENTIFIER\" TEXT," +
                "\"START_DATE\" INTEGER," +
                "\"END_DATE\" INTEGER," +
                "\"LOCATION\" TEXT," +
                "\"HOME_TEAM_ID\" INTEGER," +
                "\"AWAY_TEAM_ID\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Match entity) {
        // Statement bindings are 1-based, one above each Property ordinal, so START_DATE with
        // ordinal 2 binds at index 3. Clearing first leaves null fields as NULL.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.viewIdentifier != null) stmt.bindString(2, entity.viewIdentifier);
        // Dates are stored as milliseconds since the epoch from getTime(); a Date one second after
        // the epoch binds 1000.
        if (entity.startDate != null) stmt.bindLong(3, entity.startDate.getTime());
        if (entity.endDate != null) stmt.bindLong(4, entity.endDate.getTime());
        if (entity.location != null) stmt.bindString(5, entity.location);
        if (entity.homeTeamId != null) stmt.bindLong(6, entity.homeTeamId);
        if (entity.awayTeamId != null) stmt.bindLong(7, entity.awayTeamId);
    }

    @Override
    protected void attachEntity(Match entity) {
        // Gives the Match the session after the base class attaches it, so its team getters and
        // delete work.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Match readEntity(Cursor cursor, int offset) {
        Match entity = new Match();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Match entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.viewIdentifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        // The stored milliseconds become a new Date, so 1000 reads back as one second after the
        // epoch; NULL stays null.
        entity.startDate = cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2));
        entity.endDate = cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3));
        entity.location = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.homeTeamId = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
        entity.awayTeamId = cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6);
    }

    @Override
    protected Long updateKeyAfterInsert(Match entity, long rowId) {
        // The row id from the insert becomes the entity's key, because _id is the rowid alias.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Match entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true lets the base class write the new key back through updateKeyAfterInsert and attach
        // the entity after an insert.
        return true;
    }

}
