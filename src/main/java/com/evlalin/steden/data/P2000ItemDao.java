/*
 * Stores P2000Item objects in the P2000_ITEM SQLite table through greenDAO's AbstractDao.
 * bindValues turns an entity into a statement row, and readEntity turns a cursor row back into an
 * entity. Both rely on the column order 0 to 8 that Properties and createTable declare, with
 * SQLite bind indexes one higher. This DAO never attaches a session to its entities.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "P2000_ITEM". */
public class P2000ItemDao extends AbstractDao<P2000Item, Long> {

    public static final String TABLENAME = "P2000_ITEM";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ViewIdentifier = new Property(1, String.class, "viewIdentifier", false, "VIEW_IDENTIFIER");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        /**
         * Date is declared as java.util.Date but stored as a number; bindValues and readEntity do
         * the conversion.
         */
        public final static Property Date = new Property(3, java.util.Date.class, "date", false, "DATE");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property Latitude = new Property(6, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(7, Double.class, "longitude", false, "LONGITUDE");
        public final static Property InfoText = new Property(8, String.class, "infoText", false, "INFO_TEXT");
    }

    public P2000ItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"P2000_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"VIEW_IDENTIFIER\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"DATE\" INTEGER," +
                "\"DESCRIPTION\" TEXT," +
                "\"URL\" TEXT," +
                "\"LATITUDE\" REAL," +
                "\"LONGITUDE\" REAL," +
                "\"INFO_TEXT\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"P2000_ITEM\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, P2000Item entity) {
        // Reset all bindings first, so that a null field is written as NULL and not as a value
        // left over from the last entity bound to this reused statement.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.viewIdentifier != null) stmt.bindString(2, entity.viewIdentifier);
        if (entity.title != null) stmt.bindString(3, entity.title);
        // The date is stored as milliseconds since the epoch in an INTEGER column; for example, a
        // Date 1000 ms after the epoch is written as 1000.
        if (entity.date != null) stmt.bindLong(4, entity.date.getTime());
        if (entity.description != null) stmt.bindString(5, entity.description);
        if (entity.url != null) stmt.bindString(6, entity.url);
        // Latitude and longitude go into REAL columns. A missing coordinate stays NULL rather than
        // 0.0, so readers can tell the two apart.
        if (entity.latitude != null) stmt.bindDouble(7, entity.latitude);
        if (entity.longitude != null) stmt.bindDouble(8, entity.longitude);
        if (entity.infoText != null) stmt.bindString(9, entity.infoText);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public P2000Item readEntity(Cursor cursor, int offset) {
        P2000Item entity = new P2000Item();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, P2000Item entity, int offset) {
        // Reading starts at offset, so the entity's columns need not begin at cursor column 0.
        // Column offset+0 is the key that readKey also reads.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.viewIdentifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.title = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        // Rebuilds the Date from the stored milliseconds; a NULL column gives a null date, never
        // the epoch.
        entity.date = cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3));
        entity.description = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.url = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.latitude = cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6);
        entity.longitude = cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7);
        entity.infoText = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
    }

    @Override
    protected Long updateKeyAfterInsert(P2000Item entity, long rowId) {
        // The row id SQLite assigned on insert is written back as the id, so the caller's object
        // carries its new key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(P2000Item entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
