/*
 * Maps CinemaMovie objects to the CINEMA_MOVIE SQLite table for the greenDAO AbstractDao base
 * class. The static methods create and drop the table, bindValues writes an entity's fields into a
 * statement, and readEntity fills an entity from a cursor row. Property ordinals 0–5, the CREATE
 * column order, bind indexes 1–6 and cursor offsets must all line up. attachEntity hands each
 * managed entity the session, which it needs to load its poster.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "CINEMA_MOVIE". */
public class CinemaMovieDao extends AbstractDao<CinemaMovie, Long> {

    public static final String TABLENAME = "CINEMA_MOVIE";

    public static class Properties {
        /**
         * The first argument is the column position that readEntity adds to its offset, and the
         * last is the SQL column name. The true flag marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "DATE");
        public final static Property Rating = new Property(2, Integer.class, "rating", false, "RATING");
        public final static Property TicketUrl = new Property(3, String.class, "ticketUrl", false, "TICKET_URL");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property PosterId = new Property(5, Long.class, "posterId", false, "POSTER_ID");
    }

    private DaoSession daoSession;

    public CinemaMovieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so that attachEntity can pass it to each entity, which needs it for getPoster.
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATE is an INTEGER column because bindValues stores dates as epoch milliseconds.
        // POSTER_ID holds the key that CinemaMovie.getPoster looks up in the image table.
        db.execSQL("CREATE TABLE " + constraint + "\"CINEMA_MOVIE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"DATE\" INTEGER," +
                "\"RATING\" INTEGER," +
                "\"TICKET_URL\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"POSTER_ID\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CINEMA_MOVIE\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CinemaMovie entity) {
        // Clearing first leaves each null field unbound, which SQLite stores as NULL. It also
        // stops a value bound for a previous entity on the reused statement from carrying over.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        // Stored as milliseconds since the epoch. readEntity turns the number back into a Date
        // with new Date(long).
        if (entity.date != null) stmt.bindLong(2, entity.date.getTime());
        if (entity.rating != null) stmt.bindLong(3, entity.rating);
        if (entity.ticketUrl != null) stmt.bindString(4, entity.ticketUrl);
        if (entity.title != null) stmt.bindString(5, entity.title);
        if (entity.posterId != null) stmt.bindLong(6, entity.posterId);
    }

    @Override
    protected void attachEntity(CinemaMovie entity) {
        super.attachEntity(entity);
        // Without this call the entity's getPoster would throw DaoException, because it has no
        // session to load from.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at column offset+0. The offset allows reading when the entity's columns do
        // not begin at cursor column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CinemaMovie readEntity(Cursor cursor, int offset) {
        CinemaMovie entity = new CinemaMovie();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CinemaMovie entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        // A NULL column stays a null Date instead of becoming the epoch. The same null check keeps
        // every nullable field distinct from 0 or an empty string.
        entity.date = cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1));
        entity.rating = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.ticketUrl = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.title = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.posterId = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
    }

    @Override
    protected Long updateKeyAfterInsert(CinemaMovie entity, long rowId) {
        // The SQLite row id becomes the entity's id. An entity inserted with a null id therefore
        // holds its generated key after insert.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(CinemaMovie entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows of this table.
        return true;
    }

}
