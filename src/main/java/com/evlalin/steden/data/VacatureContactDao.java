/*
 * Maps VacatureContact objects to and from the VACATURE_CONTACT table for the DAO base class.
 * createTable and dropTable manage the schema. bindValues writes an entity into an insert or
 * update statement, and readEntity fills one from a cursor row; both follow the same column order
 * as Properties. After a contact is loaded, attachEntity hands it the session that its lazy photo
 * lookup depends on.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "VACATURE_CONTACT". */
public class VacatureContactDao extends AbstractDao<VacatureContact, Long> {

    public static final String TABLENAME = "VACATURE_CONTACT";

    /**
     * Each Property ordinal is its column position: readEntity reads cursor column offset+ordinal,
     * and bindValues uses bind index ordinal+1. Id is the only primary key and maps to _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Facebook = new Property(5, String.class, "facebook", false, "FACEBOOK");
        public final static Property Function = new Property(6, String.class, "function", false, "FUNCTION");
        public final static Property Twitter = new Property(7, String.class, "twitter", false, "TWITTER");
        public final static Property Linkedin = new Property(8, String.class, "linkedin", false, "LINKEDIN");
        public final static Property PhotoId = new Property(9, Long.class, "photoId", false, "PHOTO_ID");
    }

    /**
     * Kept here as well as in the base class so attachEntity can pass it to each contact.
     */
    private DaoSession daoSession;

    public VacatureContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a database that already has the table is left as it is; with
        // false, SQLite raises an error for the existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VACATURE_CONTACT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"IDENTIFIER\" TEXT," +
                "\"NAME\" TEXT," +
                "\"PHONE\" TEXT," +
                "\"EMAIL\" TEXT," +
                "\"FACEBOOK\" TEXT," +
                "\"FUNCTION\" TEXT," +
                "\"TWITTER\" TEXT," +
                "\"LINKEDIN\" TEXT," +
                "\"PHOTO_ID\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists decides whether a missing table is ignored or makes execSQL fail.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VACATURE_CONTACT\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, VacatureContact entity) {
        // Clearing first makes every field skipped below bind as SQL NULL. Without it, a reused
        // statement would keep the previous entity's value for that parameter.
        stmt.clearBindings();
        // Bind indices are 1-based, one above each Property ordinal: id binds at 1 and photoId at
        // 10.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.identifier != null) stmt.bindString(2, entity.identifier);
        if (entity.name != null) stmt.bindString(3, entity.name);
        if (entity.phone != null) stmt.bindString(4, entity.phone);
        if (entity.email != null) stmt.bindString(5, entity.email);
        if (entity.facebook != null) stmt.bindString(6, entity.facebook);
        if (entity.function != null) stmt.bindString(7, entity.function);
        if (entity.twitter != null) stmt.bindString(8, entity.twitter);
        if (entity.linkedin != null) stmt.bindString(9, entity.linkedin);
        if (entity.photoId != null) stmt.bindLong(10, entity.photoId);
    }

    @Override
    protected void attachEntity(VacatureContact entity) {
        super.attachEntity(entity);
        // Runs after the base class attaches the contact, giving it the session so getPhoto can
        // reach ImageDao instead of throwing.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at offset+0; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VacatureContact readEntity(Cursor cursor, int offset) {
        VacatureContact entity = new VacatureContact();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VacatureContact entity, int offset) {
        // Columns are read at offset plus the Property ordinal, so with offset 3, name comes from
        // column 5. NULL columns become null fields, and no defaults are applied.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.identifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.phone = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.email = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.facebook = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.function = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.twitter = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.linkedin = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.photoId = cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9);
    }

    @Override
    protected Long updateKeyAfterInsert(VacatureContact entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid, so the insert's
        // rowId is the contact's id. Writing it back lets later updates and deletes find the row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(VacatureContact entity) {
        // Null both for a null entity and for a contact that has not been inserted yet.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
