/*
 * Maps Vacature objects to and from the VACATURE table with 24 columns. The columns are text
 * fields, three dates, a sort number and three Long ids. The Properties ordinals, the createTable
 * column order, the bind indices in bindValues and the cursor offsets in readEntity must all
 * agree. Dates travel as epoch milliseconds in INTEGER columns. Loaded entities get the DAO
 * session through attachEntity.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "VACATURE". */
public class VacatureDao extends AbstractDao<Vacature, Long> {

    public static final String TABLENAME = "VACATURE";

    /**
     * There are 24 properties with ordinals 0 to 23; ordinal n is read from cursor column offset+n
     * and bound at index n+1. Only Id is a primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ViewIdentifier = new Property(1, String.class, "viewIdentifier", false, "VIEW_IDENTIFIER");
        public final static Property Identifier = new Property(2, String.class, "identifier", false, "IDENTIFIER");
        public final static Property ApplyLinkedInUrl = new Property(3, String.class, "applyLinkedInUrl", false, "APPLY_LINKED_IN_URL");
        public final static Property ApplyManualUrl = new Property(4, String.class, "applyManualUrl", false, "APPLY_MANUAL_URL");
        public final static Property ApplyUrl = new Property(5, String.class, "applyUrl", false, "APPLY_URL");
        public final static Property Category = new Property(6, String.class, "category", false, "CATEGORY");
        public final static Property Criteria = new Property(7, String.class, "criteria", false, "CRITERIA");
        public final static Property Description = new Property(8, String.class, "description", false, "DESCRIPTION");
        public final static Property SalaryBenefits = new Property(9, String.class, "salaryBenefits", false, "SALARY_BENEFITS");
        public final static Property ShortDescription = new Property(10, String.class, "shortDescription", false, "SHORT_DESCRIPTION");
        public final static Property Title = new Property(11, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(12, String.class, "url", false, "URL");
        /**
         * These three Date properties are stored as INTEGER milliseconds taken from getTime; see
         * bindValues and readEntity.
         */
        public final static Property PublishStartDate = new Property(13, java.util.Date.class, "publishStartDate", false, "PUBLISH_START_DATE");
        public final static Property PublishEndDate = new Property(14, java.util.Date.class, "publishEndDate", false, "PUBLISH_END_DATE");
        public final static Property StartDate = new Property(15, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property ShareText = new Property(16, String.class, "shareText", false, "SHARE_TEXT");
        public final static Property ShareUrl = new Property(17, String.class, "shareUrl", false, "SHARE_URL");
        public final static Property YoutubeVideo = new Property(18, String.class, "youtubeVideo", false, "YOUTUBE_VIDEO");
        public final static Property YoutubeVideoId = new Property(19, String.class, "youtubeVideoId", false, "YOUTUBE_VIDEO_ID");
        public final static Property Sort = new Property(20, Integer.class, "sort", false, "SORT");
        /**
         * Plain Long columns; the table definition declares no foreign key, so SQLite does not
         * check that the referenced rows exist.
         */
        public final static Property CompanyId = new Property(21, Long.class, "companyId", false, "COMPANY_ID");
        public final static Property ContactId = new Property(22, Long.class, "contactId", false, "CONTACT_ID");
        public final static Property LocationId = new Property(23, Long.class, "locationId", false, "LOCATION_ID");
    }

    /**
     * Kept so attachEntity can pass the session on to each loaded Vacature.
     */
    private DaoSession daoSession;

    public VacatureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // "IF NOT EXISTS " lets the call succeed on a database that already has the table; an
        // empty string makes SQLite reject the second creation.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here matches the Property ordinals and bind indices, so inserting a
        // column in the middle means renumbering all of them.
        db.execSQL("CREATE TABLE " + constraint + "\"VACATURE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"VIEW_IDENTIFIER\" TEXT," +
                "\"IDENTIFIER\" TEXT," +
                "\"APPLY_LINKED_IN_URL\" TEXT," +
                "\"APPLY_MANUAL_URL\" TEXT," +
                "\"APPLY_URL\" TEXT," +
                "\"CATEGORY\" TEXT," +
                "\"CRITERIA\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"SALARY_BENEFITS\" TEXT," +
                "\"SHORT_DESCRIPTION\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"URL\" TEXT," +
                "\"PUBLISH_START_DATE\" INTEGER," +
                "\"PUBLISH_END_DATE\" INTEGER," +
                "\"START_DATE\" INTEGER," +
                "\"SHARE_TEXT\" TEXT," +
                "\"SHARE_URL\" TEXT," +
                "\"YOUTUBE_VIDEO\" TEXT," +
                "\"YOUTUBE_VIDEO_ID\" TEXT," +
                "\"SORT\" INTEGER," +
                "\"COMPANY_ID\" INTEGER," +
                "\"CONTACT_ID\" INTEGER," +
                "\"LOCATION_ID\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists chooses between ignoring a missing table and failing on it.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VACATURE\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Vacature entity) {
        // Clearing first turns every null field skipped below into SQL NULL instead of whatever
        // the statement held from the previous entity.
        stmt.clearBindings();
        // Bind index is the Property ordinal plus one: title, ordinal 11, binds at 12, and
        // locationId, ordinal 23, binds at 24.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.viewIdentifier != null) stmt.bindString(2, entity.viewIdentifier);
        if (entity.identifier != null) stmt.bindString(3, entity.identifier);
        if (entity.applyLinkedInUrl != null) stmt.bindString(4, entity.applyLinkedInUrl);
        if (entity.applyManualUrl != null) stmt.bindString(5, entity.applyManualUrl);
        if (entity.applyUrl != null) stmt.bindString(6, entity.applyUrl);
        if (entity.category != null) stmt.bindString(7, entity.category);
        if (entity.criteria != null) stmt.bindString(8, entity.criteria);
        if (entity.description != null) stmt.bindString(9, entity.description);
        if (entity.salaryBenefits != null) stmt.bindString(10, entity.salaryBenefits);
        if (entity.shortDescription != null) stmt.bindString(11, entity.shortDescription);
        if (entity.title != null) stmt.bindString(12, entity.title);
        if (entity.url != null) stmt.bindString(13, entity.url);
        // Dates are bound as getTime() milliseconds, so a Date whose getTime() is 1500 is stored
        // as 1500. A null Date leaves the column NULL.
        if (entity.publishStartDate != null) stmt.bindLong(14, entity.publishStartDate.getTime());
        if (entity.publishEndDate != null) stmt.bindLong(15, entity.publishEndDate.getTime());
        if (entity.startDate != null) stmt.bindLong(16, entity.startDate.getTime());
        if (entity.shareText != null) stmt.bindString(17, entity.shareText);
        if (entity.shareUrl != null) stmt.bindString(18, entity.shareUrl);
        if (entity.youtubeVideo != null) stmt.bindString(19, entity.youtubeVideo);
        if (entity.youtubeVideoId != null) stmt.bindString(20, entity.youtubeVideoId);
        // sort is an Integer, unboxed and widened to long for bindLong.
        if (entity.sort != null) stmt.bindLong(21, entity.sort);
        if (entity.companyId != null) stmt.bindLong(22, entity.companyId);
        if (entity.contactId != null) stmt.bindLong(23, entity.contactId);
        if (entity.locationId != null) stmt.bindLong(24, entity.locationId);
    }

    @Override
    protected void attachEntity(Vacature entity) {
        super.attachEntity(entity);
        // Runs after the base class attaches the entity, giving the Vacature the session this DAO
        // was built with.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is _id at offset+0; NULL yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Vacature readEntity(Cursor cursor, int offset) {
        // Builds an empty Vacature and fills it through the three-argument readEntity, so both
        // paths map the columns the same way.
        Vacature entity = new Vacature();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Vacature entity, int offset) {
        // Each field is read from offset plus its ordinal, so with offset 24, title comes from
        // column 35. A NULL column gives a null field.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.viewIdentifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.identifier = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.applyLinkedInUrl = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.applyManualUrl = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.applyUrl = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.category = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.criteria = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.description = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.salaryBenefits = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.shortDescription = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.title = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.url = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        // Each Date is rebuilt from the stored milliseconds: a stored 1500 reads back as new
        // Date(1500). Only the epoch value is kept, so time zone plays no part.
        entity.publishStartDate = cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13));
        entity.publishEndDate = cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14));
        entity.startDate = cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15));
        entity.shareText = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.shareUrl = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.youtubeVideo = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.youtubeVideoId = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        // getInt reads the INTEGER column back into the Integer field that bindValues wrote with
        // bindLong.
        entity.sort = cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20);
        entity.companyId = cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21);
        entity.contactId = cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22);
        entity.locationId = cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23);
    }

    @Override
    protected Long updateKeyAfterInsert(Vacature entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and therefore SQLite's rowid, so the rowId returned by the
        // insert becomes the entity's id for later updates and deletes.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Vacature entity) {
        // Null for a null entity or one not yet inserted.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
