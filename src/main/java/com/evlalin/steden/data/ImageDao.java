/*
 * Maps Image objects to rows of IMAGE, with text columns for title, image and thumbnail and
 * integer columns for their heights and widths. The greenDAO base class calls bindValues to write
 * an Image into a statement, readKey and readEntity to rebuild one from a cursor row, and
 * updateKeyAfterInsert to record the assigned row id. Unlike the Coupon and ImageRelation DAOs it
 * keeps no session and does not override attachEntity, since Image holds no session or related
 * objects to resolve.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "IMAGE". */
public class ImageDao extends AbstractDao<Image, Long> {

    public static final String TABLENAME = "IMAGE";

    /**
     * Positions 0 to 7 must line up with the createTable column order and the readEntity offsets.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property ImageHeight = new Property(3, Integer.class, "imageHeight", false, "IMAGE_HEIGHT");
        public final static Property ImageWidth = new Property(4, Integer.class, "imageWidth", false, "IMAGE_WIDTH");
        public final static Property Thumbnail = new Property(5, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property ThumbnailHeight = new Property(6, Integer.class, "thumbnailHeight", false, "THUMBNAIL_HEIGHT");
        public final static Property ThumbnailWidth = new Property(7, Integer.class, "thumbnailWidth", false, "THUMBNAIL_WIDTH");
    }

    public ImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TITLE\" TEXT," +
                "\"IMAGE\" TEXT," +
                "\"IMAGE_HEIGHT\" INTEGER," +
                "\"IMAGE_WIDTH\" INTEGER," +
                "\"THUMBNAIL\" TEXT," +
                "\"THUMBNAIL_HEIGHT\" INTEGER," +
                "\"THUMBNAIL_WIDTH\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Image entity) {
        // Clears the previous bindings so each null field is written as SQL NULL; a null id
        // therefore lets SQLite assign a new _id.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.title != null) stmt.bindString(2, entity.title);
        if (entity.image != null) stmt.bindString(3, entity.image);
        // Integer sizes are widened to long for binding and read back with getInt, so a height of
        // 480 is stored as 480 and returns as the Integer 480.
        if (entity.imageHeight != null) stmt.bindLong(4, entity.imageHeight);
        if (entity.imageWidth != null) stmt.bindLong(5, entity.imageWidth);
        if (entity.thumbnail != null) stmt.bindString(6, entity.thumbnail);
        if (entity.thumbnailHeight != null) stmt.bindLong(7, entity.thumbnailHeight);
        if (entity.thumbnailWidth != null) stmt.bindLong(8, entity.thumbnailWidth);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Image readEntity(Cursor cursor, int offset) {
        Image entity = new Image();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Image entity, int offset) {
        // Property n comes from cursor column offset plus n, so with an offset of 0 the thumbnail
        // is column 5 and its width is column 7.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.title = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.image = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.imageHeight = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.imageWidth = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        entity.thumbnail = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.thumbnailHeight = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        entity.thumbnailWidth = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
    }

    @Override
    protected Long updateKeyAfterInsert(Image entity, long rowId) {
        // Stores the row id SQLite assigned, so an Image inserted without an id then carries its
        // new key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Image entity) {
        return entity != null ? entity.id : null;
    }

    /**
     * Returns true because the id field can be written after construction, as updateKeyAfterInsert
     * does.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
