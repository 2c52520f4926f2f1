/*
 * Maps AgendaItem entities to the AGENDA_ITEM SQLite table for greenDAO. Dates are stored as
 * INTEGER milliseconds since the epoch and Booleans as INTEGER 0 or 1. bindValues converts them on
 * write and readEntity reverses the conversion on read, both by column position. Every loaded or
 * inserted entity is attached to the DaoSession so it can later load its image relations.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "AGENDA_ITEM". */
public class AgendaItemDao extends AbstractDao<AgendaItem, Long> {

    public static final String TABLENAME = "AGENDA_ITEM";

    /**
     * Ordinals 0 to 20 are the column positions used by bindValues (as ordinal + 1) and readEntity
     * (as offset + ordinal). A new column must take the next ordinal and be added to createTable,
     * bindValues and both read paths together.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ViewIdentifier = new Property(1, String.class, "viewIdentifier", false, "VIEW_IDENTIFIER");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Author = new Property(3, String.class, "author", false, "AUTHOR");
        public final static Property StartDate = new Property(4, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(5, java.util.Date.class, "endDate", false, "END_DATE");
        public final static Property StartTime = new Property(6, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(7, String.class, "endTime", false, "END_TIME");
        public final static Property Guid = new Property(8, String.class, "guid", false, "GUID");
        public final static Property Location = new Property(9, String.class, "location", false, "LOCATION");
        public final static Property Description = new Property(10, String.class, "description", false, "DESCRIPTION");
        public final static Property Content = new Property(11, String.class, "content", false, "CONTENT");
        public final static Property Url = new Property(12, String.class, "url", false, "URL");
        public final static Property ParseUrl = new Property(13, String.class, "parseUrl", false, "PARSE_URL");
        public final static Property ShareText = new Property(14, String.class, "shareText", false, "SHARE_TEXT");
        public final static Property ShareUrl = new Property(15, String.class, "shareUrl", false, "SHARE_URL");
        public final static Property TicketUrl = new Property(16, String.class, "ticketUrl", false, "TICKET_URL");
        public final static Property Price = new Property(17, String.class, "price", false, "PRICE");
        public final static Property Flag = new Property(18, String.class, "flag", false, "FLAG");
        public final static Property Promotion = new Property(19, Boolean.class, "promotion", false, "PROMOTION");
        public final static Property LastMinute = new Property(20, Boolean.class, "lastMinute", false, "LAST_MINUTE");
    }

    private DaoSession daoSession;

    public AgendaItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Builds the table with _id as INTEGER PRIMARY KEY, so SQLite fills it with the row id when
     * NULL is bound. The date and boolean columns are INTEGER because of the conversions in
     * bindValues. With ifNotExists true, an existing table is left as it is and no columns are
     * changed.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AGENDA_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"VIEW_IDENTIFIER\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"AUTHOR\" TEXT," +
                "\"START_DATE\" INTEGER," +
                "\"END_DATE\" INTEGER," +
                "\"START_TIME\" TEXT," +
                "\"END_TIME\" TEXT," +
                "\"GUID\" TEXT," +
                "\"LOCATION\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"CONTENT\" TEXT," +
                "\"URL\" TEXT," +
                "\"PARSE_URL\" TEXT," +
                "\"SHARE_TEXT\" TEXT," +
                "\"SHARE_URL\" TEXT," +
                "\"TICKET_URL\" TEXT," +
                "\"PRICE\" TEXT," +
                "\"FLAG\" TEXT," +
                "\"PROMOTION\" INTEGER," +
                "\"LAST_MINUTE\" INTEGER);");
    }

    /**
     * With ifExists false, dropping a table that does not exist makes execSQL throw SQLException.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AGENDA_ITEM\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AgendaItem entity) {
        stmt.clearBindings();
        // A null id binds NULL, which lets SQLite assign the next row id on insert.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.viewIdentifier != null) stmt.bindString(2, entity.viewIdentifier);
        if (entity.title != null) stmt.bindString(3, entity.title);
        if (entity.author != null) stmt.bindString(4, entity.author);
        // Dates are stored as epoch milliseconds; a Date one day after the epoch binds 86400000.
        if (entity.startDate != null) stmt.bindLong(5, entity.startDate.getTime());
        if (entity.endDate != null) stmt.bindLong(6, entity.endDate.getTime());
        if (entity.startTime != null) stmt.bindString(7, entity.startTime);
        if (entity.endTime != null) stmt.bindString(8, entity.endTime);
        if (entity.guid != null) stmt.bindString(9, entity.guid);
        if (entity.location != null) stmt.bindString(10, entity.location);
        if (entity.description != null) stmt.bindString(11, entity.description);
        if (entity.content != null) stmt.bindString(12, entity.content);
        if (entity.url != null) stmt.bindString(13, entity.url);
        if (entity.parseUrl != null) stmt.bindString(14, entity.parseUrl);
        if (entity.shareText != null) stmt.bindString(15, entity.shareText);
        if (entity.shareUrl != null) stmt.bindString(16, entity.shareUrl);
        if (entity.ticketUrl != null) stmt.bindString(17, entity.ticketUrl);
        if (entity.price != null) stmt.bindString(18, entity.price);
        if (entity.flag != null) stmt.bindString(19, entity.flag);
        // Booleans bind as 1 for true and 0 for false; a null Boolean stays NULL, which keeps the
        // three states apart.
        if (entity.promotion != null) stmt.bindLong(20, entity.promotion ? 1L : 0L);
        if (entity.lastMinute != null) stmt.bindLong(21, entity.lastMinute ? 1L : 0L);
    }

    @Override
    protected void attachEntity(AgendaItem entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AgendaItem readEntity(Cursor cursor, int offset) {
        AgendaItem entity = new AgendaItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AgendaItem entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.viewIdentifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.title = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.author = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // Rebuilds the Date from the stored milliseconds; 86400000 gives back one day after the
        // epoch.
        entity.startDate = cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4));
        entity.endDate = cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5));
        entity.startTime = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.endTime = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.guid = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.location = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.description = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.content = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.url = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.parseUrl = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.shareText = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.shareUrl = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.ticketUrl = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.price = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.flag = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        // Any nonzero value reads as true, so a stored 2 is true as well as 1; NULL stays null.
        entity.promotion = cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0;
        entity.lastMinute = cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0;
    }

    @Override
    protected Long updateKeyAfterInsert(AgendaItem entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(AgendaItem entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
