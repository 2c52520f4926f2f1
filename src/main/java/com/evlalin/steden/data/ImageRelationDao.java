/*
 * Maps ImageRelation objects to rows of IMAGE_RELATION, where each row links an IMAGE_ID to an
 * item given by VIEW_IDENTIFIER and ITEM_ID. Besides the bind, read and key methods the greenDAO
 * base class calls, it offers five list queries: four select rows that match both a view
 * identifier and an item id, and _queryAppData_ImageRelations matches the item id alone. Each
 * query is built on its first call under a lock, cached in its own field, and then run through a
 * per-thread copy with the caller's values set as parameters.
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

/** DAO for table "IMAGE_RELATION". */
public class ImageRelationDao extends AbstractDao<ImageRelation, Long> {

    public static final String TABLENAME = "IMAGE_RELATION";

    /**
     * Positions 0 to 3 must match the column order in createTable and the offsets read in
     * readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ViewIdentifier = new Property(1, String.class, "viewIdentifier", false, "VIEW_IDENTIFIER");
        public final static Property ItemId = new Property(2, Long.class, "itemId", false, "ITEM_ID");
        public final static Property ImageId = new Property(3, Long.class, "imageId", false, "IMAGE_ID");
    }

    private DaoSession daoSession;

    /**
     * Each cached query stays null until its method's first call and is then reused for the life
     * of this DAO.
     */
    private Query<ImageRelation> venue_ImageRelationsQuery;
    private Query<ImageRelation> cityAppItem_ImageRelationsQuery;
    private Query<ImageRelation> appData_ImageRelationsQuery;
    private Query<ImageRelation> newsItem_ImageRelationsQuery;
    private Query<ImageRelation> agendaItem_ImageRelationsQuery;

    public ImageRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_RELATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"VIEW_IDENTIFIER\" TEXT," +
                "\"ITEM_ID\" INTEGER," +
                "\"IMAGE_ID\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_RELATION\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ImageRelation entity) {
        // Clearing first turns null fields into SQL NULL instead of values left over from the last
        // bind; an unbound id lets SQLite pick a new _id.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.viewIdentifier != null) stmt.bindString(2, entity.viewIdentifier);
        if (entity.itemId != null) stmt.bindLong(3, entity.itemId);
        if (entity.imageId != null) stmt.bindLong(4, entity.imageId);
    }

    @Override
    protected void attachEntity(ImageRelation entity) {
        super.attachEntity(entity);
        // Gives the entity this session so its getImage can reach ImageDao and its delete can
        // reach this DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ImageRelation readEntity(Cursor cursor, int offset) {
        ImageRelation entity = new ImageRelation();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImageRelation entity, int offset) {
        // Property n is cursor column offset plus n; with an offset of 2, IMAGE_ID is read from
        // column 5.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.viewIdentifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.itemId = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
        entity.imageId = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }

    @Override
    protected Long updateKeyAfterInsert(ImageRelation entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ImageRelation entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public List<ImageRelation> _queryVenue_ImageRelations(String viewIdentifier, Long itemId) {
        // The lock lets only one thread build and store the query; later calls skip the build and
        // use the cached one.
        synchronized (this) {
            if (venue_ImageRelationsQuery == null) {
                QueryBuilder<ImageRelation> queryBuilder = queryBuilder();
                // The two where calls are joined with AND, and parameter indexes follow their
                // order: 0 is VIEW_IDENTIFIER and 1 is ITEM_ID.
                queryBuilder.where(Properties.ViewIdentifier.eq(null));
                queryBuilder.where(Properties.ItemId.eq(null));
                venue_ImageRelationsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query owned by this thread, so the parameters set next cannot
        // change another thread's call.
        Query<ImageRelation> query = venue_ImageRelationsQuery.forCurrentThread();
        query.setParameter(0, viewIdentifier);
        query.setParameter(1, itemId);
        return query.list();
    }

    /**
     * Builds the same condition as the venue query but keeps it in its own field, so the two
     * methods never share a query object.
     */
    public List<ImageRelation> _queryCityAppItem_ImageRelations(String viewIdentifier, Long itemId) {
        synchronized (this) {
            if (cityAppItem_ImageRelationsQuery == null) {
                QueryBuilder<ImageRelation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ViewIdentifier.eq(null));
                queryBuilder.where(Properties.ItemId.eq(null));
                cityAppItem_ImageRelationsQuery = queryBuilder.build();
            }
        }
        Query<ImageRelation> query = cityAppItem_ImageRelationsQuery.forCurrentThread();
        query.setParameter(0, viewIdentifier);
        query.setParameter(1, itemId);
        return query.list();
    }

    public List<ImageRelation> _queryAppData_ImageRelations(Long itemId) {
        synchronized (this) {
            if (appData_ImageRelationsQuery == null) {
                QueryBuilder<ImageRelation> queryBuilder = queryBuilder();
                // Filters on ITEM_ID only, so rows with this item id are returned whatever their
                // VIEW_IDENTIFIER, null included; index 0 is ITEM_ID here.
                queryBuilder.where(Properties.ItemId.eq(null));
                appData_ImageRelationsQuery = queryBuilder.build();
            }
        }
        Query<ImageRelation> query = appData_ImageRelationsQuery.forCurrentThread();
        query.setParameter(0, itemId);
        return query.list();
    }

    /**
     * Uses the same two-column filter as the venue query; an empty list comes back when no row
     * matches both values.
     */
    public List<ImageRelation> _queryNewsItem_ImageRelations(String viewIdentifier, Long itemId) {
        synchronized (this) {
            if (newsItem_ImageRelationsQuery == null) {
                QueryBuilder<ImageRelation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ViewIdentifier.eq(null));
                queryBuilder.where(Properties.ItemId.eq(null));
                newsItem_ImageRelationsQuery = queryBuilder.build();
            }
        }
        Query<ImageRelation> query = newsItem_ImageRelationsQuery.forCurrentThread();
        query.setParameter(0, viewIdentifier);
        query.setParameter(1, itemId);
        return query.list();
    }

    /**
     * Last of the lazily built queries; each call runs a fresh SELECT, so rows added since the
     * previous call are included.
     */
    public List<ImageRelation> _queryAgendaItem_ImageRelations(String viewIdentifier, Long itemId) {
        synchronized (this) {
            if (agendaItem_ImageRelationsQuery == null) {
                QueryBuilder<ImageRelation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ViewIdentifier.eq(null));
                queryBuilder.where(Properties.ItemId.eq(null));
                agendaItem_ImageRelationsQuery = queryBuilder.build();
            }
        }
        Query<ImageRelation> query = agendaItem_ImageRelationsQuery.forCurrentThread();
        query.setParameter(0, viewIdentifier);
        query.setParameter(1, itemId);
        return query.list();
    }

}
