/*
 * Maps ContactData objects to the CONTACT_DATA SQLite table through greenDAO's AbstractDao. The
 * static createTable and dropTable manage the schema, and bindValues and readEntity copy the
 * seventeen fields to and from statements and cursors. Property ordinals 0–16, the CREATE column
 * list, bind indexes 1–17 and cursor offsets all share one order. A new column has to be added in
 * the same place in each of them.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "CONTACT_DATA". */
public class ContactDataDao extends AbstractDao<ContactData, Long> {

    public static final String TABLENAME = "CONTACT_DATA";

    public static class Properties {
        /**
         * Id is the only property flagged as primary key. Its column name _id is also the first
         * column that readKey reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ViewIdentifier = new Property(1, String.class, "viewIdentifier", false, "VIEW_IDENTIFIER");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property Country = new Property(4, String.class, "country", false, "COUNTRY");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
        public final static Property FacebookId = new Property(7, String.class, "facebookId", false, "FACEBOOK_ID");
        public final static Property FacebookUrl = new Property(8, String.class, "facebookUrl", false, "FACEBOOK_URL");
        public final static Property FirstName = new Property(9, String.class, "firstName", false, "FIRST_NAME");
        public final static Property Function = new Property(10, String.class, "function", false, "FUNCTION");
        public final static Property LastName = new Property(11, String.class, "lastName", false, "LAST_NAME");
        public final static Property Phone = new Property(12, String.class, "phone", false, "PHONE");
        public final static Property TwitterHandle = new Property(13, String.class, "twitterHandle", false, "TWITTER_HANDLE");
        public final static Property TwitterUrl = new Property(14, String.class, "twitterUrl", false, "TWITTER_URL");
        public final static Property Website = new Property(15, String.class, "website", false, "WEBSITE");
        /**
         * Zipcode is the last ordinal, 16, which matches bind index 17 and cursor column
         * offset+16.
         */
        public final static Property Zipcode = new Property(16, String.class, "zipcode", false, "ZIPCODE");
    }

    /**
     * The session goes only to the base class. This DAO has no attachEntity override, because
     * ContactData has no lazily loaded relations.
     */
    public ContactDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id is TEXT, which matches the String fields and the bindString
        // calls.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"VIEW_IDENTIFIER\" TEXT," +
                "\"ADDRESS\" TEXT," +
                "\"CITY\" TEXT," +
                "\"COUNTRY\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"EMAIL\" TEXT," +
                "\"FACEBOOK_ID\" TEXT," +
                "\"FACEBOOK_URL\" TEXT," +
                "\"FIRST_NAME\" TEXT," +
                "\"FUNCTION\" TEXT," +
                "\"LAST_NAME\" TEXT," +
                "\"PHONE\" TEXT," +
                "\"TWITTER_HANDLE\" TEXT," +
                "\"TWITTER_URL\" TEXT," +
                "\"WEBSITE\" TEXT," +
                "\"ZIPCODE\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Passing ifExists as true adds IF EXISTS, so dropping an absent table does not throw.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_DATA\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ContactData entity) {
        // Clearing the statement first means a null field, which is skipped below, is stored as
        // NULL rather than a value left over from an earlier entity.
        stmt.clearBindings();
        // Bind indexes start at 1, one above the Properties ordinal. For example, email has
        // ordinal 6 and is bound at index 7.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.viewIdentifier != null) stmt.bindString(2, entity.viewIdentifier);
        if (entity.address != null) stmt.bindString(3, entity.address);
        if (entity.city != null) stmt.bindString(4, entity.city);
        if (entity.country != null) stmt.bindString(5, entity.country);
        if (entity.description != null) stmt.bindString(6, entity.description);
        if (entity.email != null) stmt.bindString(7, entity.email);
        if (entity.facebookId != null) stmt.bindString(8, entity.facebookId);
        if (entity.facebookUrl != null) stmt.bindString(9, entity.facebookUrl);
        if (entity.firstName != null) stmt.bindString(10, entity.firstName);
        if (entity.function != null) stmt.bindString(11, entity.function);
        if (entity.lastName != null) stmt.bindString(12, entity.lastName);
        if (entity.phone != null) stmt.bindString(13, entity.phone);
        if (entity.twitterHandle != null) stmt.bindString(14, entity.twitterHandle);
        if (entity.twitterUrl != null) stmt.bindString(15, entity.twitterUrl);
        if (entity.website != null) stmt.bindString(16, entity.website);
        // A null zipcode is left unbound and written as NULL.
        if (entity.zipcode != null) stmt.bindString(17, entity.zipcode);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset+0 and gives null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ContactData readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity and delegates to the filling overload, so there is a single column
        // mapping to maintain.
        ContactData entity = new ContactData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactData entity, int offset) {
        // Each field reads column offset plus its Properties ordinal. With offset 3, for example,
        // email comes from cursor column 9.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.viewIdentifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.address = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.city = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.country = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.description = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.email = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.facebookId = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.facebookUrl = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.firstName = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.function = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.lastName = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.phone = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.twitterHandle = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.twitterUrl = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.website = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        // The NULL check keeps a missing value as null rather than whatever getString would return
        // for a NULL column.
        entity.zipcode = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
    }

    @Override
    protected Long updateKeyAfterInsert(ContactData entity, long rowId) {
        // Copies the row id generated by SQLite into the entity after insert.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ContactData entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Lets the base class run updates for this table.
        return true;
    }

}
