/*
 * Maps OpeningHours objects to and from the OPENING_HOURS SQLite table for greenDAO's AbstractDao.
 * Writes go through bindValues and reads through readEntity. The column order 0 to 6 is shared by
 * Properties, createTable, the bind indexes (one higher, since SQLite binds from 1) and the cursor
 * offsets, so all four must change together. Every entity the DAO attaches gets the session, so it
 * can delete itself.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "OPENING_HOURS". */
public class OpeningHoursDao extends AbstractDao<OpeningHours, Long> {

    public static final String TABLENAME = "OPENING_HOURS";

    /**
     * Property ordinals are the column positions readEntity reads; Id is flagged as the primary
     * key and maps to "_id".
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ViewIdentifier = new Property(1, String.class, "viewIdentifier", false, "VIEW_IDENTIFIER");
        public final static Property VenueId = new Property(2, Long.class, "venueId", false, "VENUE_ID");
        public final static Property Closed = new Property(3, Boolean.class, "closed", false, "CLOSED");
        public final static Property Day = new Property(4, Integer.class, "day", false, "DAY");
        public final static Property Start = new Property(5, String.class, "start", false, "START");
        public final static Property End = new Property(6, String.class, "end", false, "END");
    }

    private DaoSession daoSession;

    public OpeningHoursDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
     * against an existing table does nothing instead of failing.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"OPENING_HOURS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"VIEW_IDENTIFIER\" TEXT," +
                "\"VENUE_ID\" INTEGER," +
                "\"CLOSED\" INTEGER," +
                "\"DAY\" INTEGER," +
                "\"START\" TEXT," +
                "\"END\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPENING_HOURS\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OpeningHours entity) {
        // Clearing first matters because the statement is reused: a null field skips its bind, so
        // without this the field would carry the previous row's value instead of NULL.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.viewIdentifier != null) stmt.bindString(2, entity.viewIdentifier);
        if (entity.venueId != null) stmt.bindLong(3, entity.venueId);
        // Booleans are stored as 1 or 0 in an INTEGER column; readEntity turns any nonzero value
        // back into true.
        if (entity.closed != null) stmt.bindLong(4, entity.closed ? 1L : 0L);
        if (entity.day != null) stmt.bindLong(5, entity.day);
        if (entity.start != null) stmt.bindString(6, entity.start);
        if (entity.end != null) stmt.bindString(7, entity.end);
    }

    @Override
    protected void attachEntity(OpeningHours entity) {
        super.attachEntity(entity);
        // Gives the entity its session so that its delete call can reach this DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OpeningHours readEntity(Cursor cursor, int offset) {
        OpeningHours entity = new OpeningHours();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OpeningHours entity, int offset) {
        // offset is the cursor column where this entity's fields begin, so they need not start at
        // column 0; each NULL column becomes a null field.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.viewIdentifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.venueId = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
        entity.closed = cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0;
        entity.day = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        entity.start = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.end = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }

    @Override
    protected Long updateKeyAfterInsert(OpeningHours entity, long rowId) {
        // After an insert, the SQLite row id becomes the entity's id, so an entity inserted with a
        // null id gets its key. Because "_id" is INTEGER PRIMARY KEY, the two are the same value.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(OpeningHours entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
