/*
 * Maps Venue objects to the 33-column VENUE table for greenDAO's AbstractDao. Writes go through
 * bindValues, reads through readEntity, and after an insert updateKeyAfterInsert stores the row id
 * in the entity. attachEntity then gives each venue the DAO's session, so its lazy preload, icon
 * and relation getters can reach the other DAOs. Column position is the shared contract:
 * Properties ordinal n is column n in createTable, bind index n + 1 and cursor offset + n. Adding
 * or moving a column means changing all four places together.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "VENUE". */
public class VenueDao extends AbstractDao<Venue, Long> {

    public static final String TABLENAME = "VENUE";

    /**
     * Ordinals run from 0 to 32 with no gaps, and Id is the only key property. Stars and Order are
     * Integer while the other whole-number columns are Long, which is why readEntity uses getInt
     * for those two.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ViewIdentifier = new Property(1, String.class, "viewIdentifier", false, "VIEW_IDENTIFIER");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property Country = new Property(4, String.class, "country", false, "COUNTRY");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(8, String.class, "phone", false, "PHONE");
        public final static Property Url = new Property(9, String.class, "url", false, "URL");
        public final static Property ShareText = new Property(10, String.class, "shareText", false, "SHARE_TEXT");
        public final static Property ShareUrl = new Property(11, String.class, "shareUrl", false, "SHARE_URL");
        public final static Property Stars = new Property(12, Integer.class, "stars", false, "STARS");
        public final static Property Website = new Property(13, String.class, "website", false, "WEBSITE");
        public final static Property Zipcode = new Property(14, String.class, "zipcode", false, "ZIPCODE");
        public final static Property Latitude = new Property(15, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(16, Double.class, "longitude", false, "LONGITUDE");
        public final static Property FacebookId = new Property(17, String.class, "facebookId", false, "FACEBOOK_ID");
        public final static Property FacebookUrl = new Property(18, String.class, "facebookUrl", false, "FACEBOOK_URL");
        public final static Property TwitterHandle = new Property(19, String.class, "twitterHandle", false, "TWITTER_HANDLE");
        public final static Property TwitterUrl = new Property(20, String.class, "twitterUrl", false, "TWITTER_URL");
        public final static Property PublicTransit = new Property(21, String.class, "publicTransit", false, "PUBLIC_TRANSIT");
        public final static Property InfoText = new Property(22, String.class, "infoText", false, "INFO_TEXT");
        public final static Property BookUrl = new Property(23, String.class, "bookUrl", false, "BOOK_URL");
        public final static Property WebOnly = new Property(24, Boolean.class, "webOnly", false, "WEB_ONLY");
        public final static Property FreeSpaces = new Property(25, Long.class, "freeSpaces", false, "FREE_SPACES");
        public final static Property MenuUrl = new Property(26, String.class, "menuUrl", false, "MENU_URL");
        public final static Property Order = new Property(27, Integer.class, "order", false, "ORDER");
        public final static Property InfoYoutubeId = new Property(28, String.class, "infoYoutubeId", false, "INFO_YOUTUBE_ID");
        public final static Property PreloadId = new Property(29, Long.class, "preloadId", false, "PRELOAD_ID");
        public final static Property IconId = new Property(30, Long.class, "iconId", false, "ICON_ID");
        public final static Property Category = new Property(31, String.class, "category", false, "CATEGORY");
        public final static Property CategoryIconId = new Property(32, Long.class, "categoryIconId", false, "CATEGORY_ICON_ID");
    }

    /**
     * Kept beside the superclass's own copy so attachEntity can hand it to each Venue.
     */
    private DaoSession daoSession;

    public VenueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone; with false, SQLite reports an
        // error when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is a key and no column is NOT NULL, so every other field may be stored as NULL.
        // WEB_ONLY is INTEGER because SQLite has no boolean type, and ORDER is quoted as a
        // keyword.
        db.execSQL("CREATE TABLE " + constraint + "\"VENUE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"VIEW_IDENTIFIER\" TEXT," +
                "\"ADDRESS\" TEXT," +
                "\"CITY\" TEXT," +
                "\"COUNTRY\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"EMAIL\" TEXT," +
                "\"NAME\" TEXT," +
                "\"PHONE\" TEXT," +
                "\"URL\" TEXT," +
                "\"SHARE_TEXT\" TEXT," +
                "\"SHARE_URL\" TEXT," +
                "\"STARS\" INTEGER," +
                "\"WEBSITE\" TEXT," +
                "\"ZIPCODE\" TEXT," +
                "\"LATITUDE\" REAL," +
                "\"LONGITUDE\" REAL," +
                "\"FACEBOOK_ID\" TEXT," +
                "\"FACEBOOK_URL\" TEXT," +
                "\"TWITTER_HANDLE\" TEXT," +
                "\"TWITTER_URL\" TEXT," +
                "\"PUBLIC_TRANSIT\" TEXT," +
                "\"INFO_TEXT\" TEXT," +
                "\"BOOK_URL\" TEXT," +
                "\"WEB_ONLY\" INTEGER," +
                "\"FREE_SPACES\" INTEGER," +
                "\"MENU_URL\" TEXT," +
                "\"ORDER\" INTEGER," +
                "\"INFO_YOUTUBE_ID\" TEXT," +
                "\"PRELOAD_ID\" INTEGER," +
                "\"ICON_ID\" INTEGER," +
                "\"CATEGORY\" TEXT," +
                "\"CATEGORY_ICON_ID\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite reports an error if the table is missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VENUE\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Venue entity) {
        // Clearing first keeps a null field NULL instead of the value bound for the previous
        // venue.
        stmt.clearBindings();
        // Each index is the ordinal plus one; for example Latitude, ordinal 15, binds at 16 as a
        // double.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.viewIdentifier != null) stmt.bindString(2, entity.viewIdentifier);
        if (entity.address != null) stmt.bindString(3, entity.address);
        if (entity.city != null) stmt.bindString(4, entity.city);
        if (entity.country != null) stmt.bindString(5, entity.country);
        if (entity.description != null) stmt.bindString(6, entity.description);
        if (entity.email != null) stmt.bindString(7, entity.email);
        if (entity.name != null) stmt.bindString(8, entity.name);
        if (entity.phone != null) stmt.bindString(9, entity.phone);
        if (entity.url != null) stmt.bindString(10, entity.url);
        if (entity.shareText != null) stmt.bindString(11, entity.shareText);
        if (entity.shareUrl != null) stmt.bindString(12, entity.shareUrl);
        // The Integer is widened to long for binding and read back with getInt.
        if (entity.stars != null) stmt.bindLong(13, entity.stars);
        if (entity.website != null) stmt.bindString(14, entity.website);
        if (entity.zipcode != null) stmt.bindString(15, entity.zipcode);
        if (entity.latitude != null) stmt.bindDouble(16, entity.latitude);
        if (entity.longitude != null) stmt.bindDouble(17, entity.longitude);
        if (entity.facebookId != null) stmt.bindString(18, entity.facebookId);
        if (entity.facebookUrl != null) stmt.bindString(19, entity.facebookUrl);
        if (entity.twitterHandle != null) stmt.bindString(20, entity.twitterHandle);
        if (entity.twitterUrl != null) stmt.bindString(21, entity.twitterUrl);
        if (entity.publicTransit != null) stmt.bindString(22, entity.publicTransit);
        if (entity.infoText != null) stmt.bindString(23, entity.infoText);
        if (entity.bookUrl != null) stmt.bindString(24, entity.bookUrl);
        // Written as 1 for true and 0 for false; readEntity reverses this with a non-zero test.
        if (entity.webOnly != null) stmt.bindLong(25, entity.webOnly ? 1L : 0L);
        if (entity.freeSpaces != null) stmt.bindLong(26, entity.freeSpaces);
        if (entity.menuUrl != null) stmt.bindString(27, entity.menuUrl);
        if (entity.order != null) stmt.bindLong(28, entity.order);
        if (entity.infoYoutubeId != null) stmt.bindString(29, entity.infoYoutubeId);
        // The schema declares no references, so the three foreign keys are stored as plain
        // integers.
        if (entity.preloadId != null) stmt.bindLong(30, entity.preloadId);
        if (entity.iconId != null) stmt.bindLong(31, entity.iconId);
        if (entity.category != null) stmt.bindString(32, entity.category);
        if (entity.categoryIconId != null) stmt.bindLong(33, entity.categoryIconId);
    }

    @Override
    protected void attachEntity(Venue entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id from the first column of this entity's range; SQL NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Venue readEntity(Cursor cursor, int offset) {
        // The new venue gets no session here; attachEntity supplies it afterwards.
        Venue entity = new Venue();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Venue entity, int offset) {
        // Each field reads offset plus its ordinal and turns SQL NULL into Java null, so a partly
        // filled row gives a partly null entity.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.viewIdentifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.address = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.city = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.country = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.description = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.email = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.name = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.phone = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.url = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.shareText = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.shareUrl = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        // getInt narrows the stored INTEGER to match the Integer field.
        entity.stars = cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12);
        entity.website = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.zipcode = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.latitude = cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15);
        entity.longitude = cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16);
        entity.facebookId = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.facebookUrl = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.twitterHandle = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        entity.twitterUrl = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.publicTransit = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
        entity.infoText = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        entity.bookUrl = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
        // Any non-zero value reads as true: a stored 1 becomes true and 0 becomes false.
        entity.webOnly = cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0;
        entity.freeSpaces = cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25);
        entity.menuUrl = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        // Read as int to match the Integer field, like stars.
        entity.order = cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27);
        entity.infoYoutubeId = cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28);
        // Only raw ids come back here; the referenced objects load later through Venue's getters.
        entity.preloadId = cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29);
        entity.iconId = cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30);
        entity.category = cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31);
        entity.categoryIconId = cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32);
    }

    @Override
    protected Long updateKeyAfterInsert(Venue entity, long rowId) {
        // Valid because _id aliases SQLite's rowid, so the row id equals the stored key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Venue entity) {
        // A null entity and a venue not yet inserted both give a null key.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
