/*
 * Maps MovieRelation objects to MOVIE_RELATION rows for greenDAO's AbstractDao and adds one
 * lookup, _queryVenue_MovieRelations, that returns all relations matching a view identifier and a
 * cinema id. The lookup query is built once on first use and then reused. The same column order
 * runs through Properties, the CREATE statement, the bindings and the cursor reads, and
 * attachEntity gives each entity the session its delete needs.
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

/** DAO for table "MOVIE_RELATION". */
public class MovieRelationDao extends AbstractDao<MovieRelation, Long> {

    public static final String TABLENAME = "MOVIE_RELATION";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ViewIdentifier = new Property(1, String.class, "viewIdentifier", false, "VIEW_IDENTIFIER");
        public final static Property CinemaId = new Property(2, Long.class, "cinemaId", false, "CINEMA_ID");
        public final static Property MovieId = new Property(3, Long.class, "movieId", false, "MOVIE_ID");
    }

    private DaoSession daoSession;

    /**
     * Built lazily by _queryVenue_MovieRelations and shared by all threads; each call works on a
     * per-thread copy.
     */
    private Query<MovieRelation> venue_MovieRelationsQuery;

    public MovieRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MOVIE_RELATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"VIEW_IDENTIFIER\" TEXT," +
                "\"CINEMA_ID\" INTEGER," +
                "\"MOVIE_ID\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOVIE_RELATION\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MovieRelation entity) {
        // Clearing first turns null fields into NULL instead of the previous relation's values.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.viewIdentifier != null) stmt.bindString(2, entity.viewIdentifier);
        if (entity.cinemaId != null) stmt.bindLong(3, entity.cinemaId);
        if (entity.movieId != null) stmt.bindLong(4, entity.movieId);
    }

    @Override
    protected void attachEntity(MovieRelation entity) {
        super.attachEntity(entity);
        // Without this, MovieRelation.delete throws for every relation this DAO loads or inserts.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MovieRelation readEntity(Cursor cursor, int offset) {
        MovieRelation entity = new MovieRelation();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MovieRelation entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.viewIdentifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.cinemaId = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
        entity.movieId = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }

    @Override
    protected Long updateKeyAfterInsert(MovieRelation entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MovieRelation entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Returns every relation whose VIEW_IDENTIFIER and CINEMA_ID equal the arguments, or an empty
     * list when none match.
     */
    public List<MovieRelation> _queryVenue_MovieRelations(String viewIdentifier, Long cinemaId) {
        // The lock makes sure the shared query is built only once, even when two threads call at
        // the same time.
        synchronized (this) {
            if (venue_MovieRelationsQuery == null) {
                QueryBuilder<MovieRelation> queryBuilder = queryBuilder();
                // The null values are placeholders: parameter 0 is the view identifier and
                // parameter 1 the cinema id, following the order of these where calls.
                queryBuilder.where(Properties.ViewIdentifier.eq(null));
                queryBuilder.where(Properties.CinemaId.eq(null));
                venue_MovieRelationsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy tied to this thread, so setting parameters here does not
        // change another thread's query.
        Query<MovieRelation> query = venue_MovieRelationsQuery.forCurrentThread();
        query.setParameter(0, viewIdentifier);
        query.setParameter(1, cinemaId);
        return query.list();
    }

}
