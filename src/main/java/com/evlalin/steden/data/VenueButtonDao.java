/*
 * Maps VenueButton objects to the VENUE_BUTTON table for greenDAO's AbstractDao. For writes,
 * AbstractDao calls bindValues to turn an entity into statement parameters, then
 * updateKeyAfterInsert to store the new row id. For reads, readEntity rebuilds an entity from a
 * cursor row. The Properties ordinals, the column order in createTable, the bind indices and the
 * cursor offsets must line up. The DAO also answers Venue.getVenueButtons with a query built once
 * and used per thread.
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

/** DAO for table "VENUE_BUTTON". */
public class VenueButtonDao extends AbstractDao<VenueButton, Long> {

    public static final String TABLENAME = "VENUE_BUTTON";

    /**
     * Each ordinal is the column's position in the table; Id, mapped to _id, is the only key
     * property.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VenueId = new Property(1, Long.class, "venueId", false, "VENUE_ID");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property Action = new Property(3, String.class, "action", false, "ACTION");
        public final static Property Label = new Property(4, String.class, "label", false, "LABEL");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        public final static Property Order = new Property(6, Long.class, "order", false, "ORDER");
    }

    /**
     * Built on first use under the DAO's lock and kept for the DAO's lifetime.
     */
    private Query<VenueButton> venue_VenueButtonsQuery;

    public VenueButtonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // As INTEGER PRIMARY KEY, _id aliases SQLite's rowid, which lets updateKeyAfterInsert copy
        // the row id; ORDER is quoted because it is an SQL keyword.
        db.execSQL("CREATE TABLE " + constraint + "\"VENUE_BUTTON\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"VENUE_ID\" INTEGER," +
                "\"VALUE\" TEXT," +
                "\"ACTION\" TEXT," +
                "\"LABEL\" TEXT," +
                "\"ICON\" TEXT," +
                "\"ORDER\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VENUE_BUTTON\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, VenueButton entity) {
        // The statement is reused, so clearing makes a null field go in as NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
        // Bind indices are 1-based, one above the ordinal: Order, ordinal 6, binds at 7.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.venueId != null) stmt.bindLong(2, entity.venueId);
        if (entity.value != null) stmt.bindString(3, entity.value);
        if (entity.action != null) stmt.bindString(4, entity.action);
        if (entity.label != null) stmt.bindString(5, entity.label);
        if (entity.icon != null) stmt.bindString(6, entity.icon);
        if (entity.order != null) stmt.bindLong(7, entity.order);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query on this
        // table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VenueButton readEntity(Cursor cursor, int offset) {
        VenueButton entity = new VenueButton();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VenueButton entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.venueId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.value = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.action = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.label = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.icon = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.order = cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6);
    }

    @Override
    protected Long updateKeyAfterInsert(VenueButton entity, long rowId) {
        // The entity now carries the id SQLite assigned.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(VenueButton entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public List<VenueButton> _queryVenue_VenueButtons(Long venueId) {
        synchronized (this) {
            if (venue_VenueButtonsQuery == null) {
                QueryBuilder<VenueButton> queryBuilder = queryBuilder();
                // The null is a placeholder that setParameter replaces on every call.
                queryBuilder.where(Properties.VenueId.eq(null));
                venue_VenueButtonsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter
        // cannot race with another thread using the shared query.
        Query<VenueButton> query = venue_VenueButtonsQuery.forCurrentThread();
        query.setParameter(0, venueId);
        return query.list();
    }

}
