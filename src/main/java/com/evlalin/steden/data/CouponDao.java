/*
 * Maps Coupon objects to rows of COUPON, with text columns for title, description, coupon code and
 * view identifier and integer columns for the item and image ids. The greenDAO base class calls
 * bindValues to write a Coupon into a statement, readKey and readEntity to rebuild one from a
 * cursor row, and updateKeyAfterInsert to record the row id SQLite assigned. attachEntity gives
 * each managed Coupon the session that its getCouponImage and delete need.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "COUPON". */
public class CouponDao extends AbstractDao<Coupon, Long> {

    public static final String TABLENAME = "COUPON";

    /**
     * Positions 0 to 6 must match the column order in createTable and the cursor offsets used in
     * readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property CouponCode = new Property(3, String.class, "couponCode", false, "COUPON_CODE");
        public final static Property ViewIdentifier = new Property(4, String.class, "viewIdentifier", false, "VIEW_IDENTIFIER");
        public final static Property ItemId = new Property(5, Long.class, "itemId", false, "ITEM_ID");
        public final static Property CouponImageId = new Property(6, Long.class, "couponImageId", false, "COUPON_IMAGE_ID");
    }

    /**
     * Kept only so attachEntity can pass it on to entities.
     */
    private DaoSession daoSession;

    public CouponDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COUPON\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TITLE\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"COUPON_CODE\" TEXT," +
                "\"VIEW_IDENTIFIER\" TEXT," +
                "\"ITEM_ID\" INTEGER," +
                "\"COUPON_IMAGE_ID\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUPON\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Coupon entity) {
        // Without clearBindings a null field would keep the value bound for the previous Coupon;
        // an unbound id goes in as NULL, so SQLite assigns a fresh _id.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.title != null) stmt.bindString(2, entity.title);
        if (entity.description != null) stmt.bindString(3, entity.description);
        if (entity.couponCode != null) stmt.bindString(4, entity.couponCode);
        if (entity.viewIdentifier != null) stmt.bindString(5, entity.viewIdentifier);
        if (entity.itemId != null) stmt.bindLong(6, entity.itemId);
        // COUPON_IMAGE_ID is a plain integer column with no foreign key; Coupon.getCouponImage
        // looks the image up by this value.
        if (entity.couponImageId != null) stmt.bindLong(7, entity.couponImageId);
    }

    @Override
    protected void attachEntity(Coupon entity) {
        super.attachEntity(entity);
        // Runs after the base attach so the entity can reach ImageDao and CouponDao through the
        // session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Coupon readEntity(Cursor cursor, int offset) {
        Coupon entity = new Coupon();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Coupon entity, int offset) {
        // Property n is read from cursor column offset plus n; with an offset of 10, the coupon
        // code comes from column 13.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.title = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.description = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.couponCode = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.viewIdentifier = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.itemId = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
        entity.couponImageId = cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6);
    }

    @Override
    protected Long updateKeyAfterInsert(Coupon entity, long rowId) {
        // Writes the new row id into the entity, so a Coupon inserted with a null id ends up
        // holding its key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Coupon entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
