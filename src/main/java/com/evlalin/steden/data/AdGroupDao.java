/*
 * Maps AdGroup entities to the AD_GROUP SQLite table for greenDAO. It creates and drops the table,
 * binds entity fields into prepared statements, reads rows back from cursors and writes the
 * generated row id into new entities. Every entity it loads or inserts is attached to the shared
 * DaoSession, which lets AdGroup lazily load its view links and delete itself.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "AD_GROUP". */
public class AdGroupDao extends AbstractDao<AdGroup, Long> {

    public static final String TABLENAME = "AD_GROUP";

    /**
     * Each ordinal matches the column order in createTable and the cursor offsets in readEntity;
     * changing one without the others shifts every column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Position = new Property(1, Long.class, "position", false, "POSITION");
        public final static Property ParentIdentifier = new Property(2, String.class, "parentIdentifier", false, "PARENT_IDENTIFIER");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
    }

    private DaoSession daoSession;

    public AdGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AD_GROUP\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"POSITION\" INTEGER," +
                "\"PARENT_IDENTIFIER\" TEXT," +
                "\"TITLE\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_GROUP\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AdGroup entity) {
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.position != null) stmt.bindLong(2, entity.position);
        if (entity.parentIdentifier != null) stmt.bindString(3, entity.parentIdentifier);
        if (entity.title != null) stmt.bindString(4, entity.title);
    }

    @Override
    protected void attachEntity(AdGroup entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AdGroup readEntity(Cursor cursor, int offset) {
        AdGroup entity = new AdGroup();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Columns are read at offset + ordinal so the entity can come from a cursor whose AD_GROUP
     * columns start later, as in a joined query; with offset 4, TITLE is read from column 7.
     */
    @Override
    public void readEntity(Cursor cursor, AdGroup entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.position = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.parentIdentifier = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.title = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    /**
     * _id is an INTEGER PRIMARY KEY, which in SQLite is the rowid itself, so the inserted row id
     * becomes the entity's key.
     */
    @Override
    protected Long updateKeyAfterInsert(AdGroup entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(AdGroup entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
