/*
 * Maps AdGroupViewLink entities to the AD_GROUP_VIEW_LINK table the same way AdGroupDao does for
 * groups. It also adds the one-to-many lookup that AdGroup.getViewLinks uses. That lookup builds
 * its query once, caches it on the DAO and rebinds the group id on each call.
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

/** DAO for table "AD_GROUP_VIEW_LINK". */
public class AdGroupViewLinkDao extends AbstractDao<AdGroupViewLink, Long> {

    public static final String TABLENAME = "AD_GROUP_VIEW_LINK";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ViewIdentifier = new Property(1, String.class, "viewIdentifier", false, "VIEW_IDENTIFIER");
        public final static Property AdGroupId = new Property(2, Long.class, "adGroupId", false, "AD_GROUP_ID");
    }

    private DaoSession daoSession;

    /**
     * Built on first use by _queryAdGroup_ViewLinks and reused for every later call; this DAO's
     * monitor guards its creation.
     */
    private Query<AdGroupViewLink> adGroup_ViewLinksQuery;

    public AdGroupViewLinkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AD_GROUP_VIEW_LINK\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"VIEW_IDENTIFIER\" TEXT," +
                "\"AD_GROUP_ID\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_GROUP_VIEW_LINK\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AdGroupViewLink entity) {
        // Clears all parameters so that null fields bind as NULL rather than inheriting values
        // from the previous entity.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.viewIdentifier != null) stmt.bindString(2, entity.viewIdentifier);
        if (entity.adGroupId != null) stmt.bindLong(3, entity.adGroupId);
    }

    @Override
    protected void attachEntity(AdGroupViewLink entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AdGroupViewLink readEntity(Cursor cursor, int offset) {
        AdGroupViewLink entity = new AdGroupViewLink();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Reads columns at offset + ordinal; the order must match createTable and Properties.
     */
    @Override
    public void readEntity(Cursor cursor, AdGroupViewLink entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.viewIdentifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.adGroupId = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    /**
     * Stores SQLite's row id as the key, because _id is an INTEGER PRIMARY KEY.
     */
    @Override
    protected Long updateKeyAfterInsert(AdGroupViewLink entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(AdGroupViewLink entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Returns every link whose AD_GROUP_ID equals the given id, in no order set by the query. The
     * eq(null) placeholder only fixes the parameter slot. forCurrentThread yields a query instance
     * for the calling thread, so setting parameter 0 on it does not disturb another thread running
     * the same query at the same time.
     */
    public List<AdGroupViewLink> _queryAdGroup_ViewLinks(Long adGroupId) {
        synchronized (this) {
            if (adGroup_ViewLinksQuery == null) {
                QueryBuilder<AdGroupViewLink> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AdGroupId.eq(null));
                adGroup_ViewLinksQuery = queryBuilder.build();
            }
        }
        Query<AdGroupViewLink> query = adGroup_ViewLinksQuery.forCurrentThread();
        query.setParameter(0, adGroupId);
        return query.list();
    }

}
