/*
 * Maps NewsItem objects to NEWS_ITEM rows for greenDAO's AbstractDao. createTable and dropTable
 * manage the schema, bindValues fills the base class's insert or update statement, and readKey and
 * readEntity rebuild objects from cursor rows. attachEntity gives each entity the session that
 * getImageRelations and delete rely on. The thirteen columns share one order across Properties,
 * the CREATE statement, the bind indexes and the cursor offsets.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "NEWS_ITEM". */
public class NewsItemDao extends AbstractDao<NewsItem, Long> {

    public static final String TABLENAME = "NEWS_ITEM";

    public static class Properties {
        /**
         * Ordinals run from 0 to 12 and equal the cursor offsets; bind indexes are one higher, so
         * ShareUrl, with ordinal 12, binds at 13.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ViewIdentifier = new Property(1, String.class, "viewIdentifier", false, "VIEW_IDENTIFIER");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Author = new Property(3, String.class, "author", false, "AUTHOR");
        public final static Property Date = new Property(4, java.util.Date.class, "date", false, "DATE");
        public final static Property Guid = new Property(5, String.class, "guid", false, "GUID");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property Category = new Property(9, String.class, "category", false, "CATEGORY");
        public final static Property ParseUrl = new Property(10, String.class, "parseUrl", false, "PARSE_URL");
        public final static Property ShareText = new Property(11, String.class, "shareText", false, "SHARE_TEXT");
        public final static Property ShareUrl = new Property(12, String.class, "shareUrl", false, "SHARE_URL");
    }

    private DaoSession daoSession;

    public NewsItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATE is an INTEGER column holding milliseconds; every other field apart from the _id key
        // is TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"VIEW_IDENTIFIER\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"AUTHOR\" TEXT," +
                "\"DATE\" INTEGER," +
                "\"GUID\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"URL\" TEXT," +
                "\"CONTENT\" TEXT," +
                "\"CATEGORY\" TEXT," +
                "\"PARSE_URL\" TEXT," +
                "\"SHARE_TEXT\" TEXT," +
                "\"SHARE_URL\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS keeps the call from failing when the table is absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_ITEM\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NewsItem entity) {
        // The statement is shared by inserts and updates, so bindings are cleared before each
        // entity, and any null field is then written as NULL.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.viewIdentifier != null) stmt.bindString(2, entity.viewIdentifier);
        if (entity.title != null) stmt.bindString(3, entity.title);
        if (entity.author != null) stmt.bindString(4, entity.author);
        // The date is stored as milliseconds from getTime(), so one second after the epoch binds
        // 1000.
        if (entity.date != null) stmt.bindLong(5, entity.date.getTime());
        if (entity.guid != null) stmt.bindString(6, entity.guid);
        if (entity.description != null) stmt.bindString(7, entity.description);
        if (entity.url != null) stmt.bindString(8, entity.url);
        if (entity.content != null) stmt.bindString(9, entity.content);
        if (entity.category != null) stmt.bindString(10, entity.category);
        if (entity.parseUrl != null) stmt.bindString(11, entity.parseUrl);
        if (entity.shareText != null) stmt.bindString(12, entity.shareText);
        if (entity.shareUrl != null) stmt.bindString(13, entity.shareUrl);
    }

    @Override
    protected void attachEntity(NewsItem entity) {
        super.attachEntity(entity);
        // Runs after the base class attaches the item and gives it the session for its lazy image
        // relations and its delete.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, the same column that readEntity maps to id; NULL gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NewsItem readEntity(Cursor cursor, int offset) {
        NewsItem entity = new NewsItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewsItem entity, int offset) {
        // offset is where this item's columns begin in the cursor: with offset 0 the id is column
        // 0 and shareUrl is column 12, and with offset 5 they move to 5 and 17.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.viewIdentifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.title = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.author = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        // Stored milliseconds become a new Date, and NULL stays null.
        entity.date = cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4));
        entity.guid = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.description = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.url = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.content = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.category = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.parseUrl = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.shareText = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.shareUrl = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
    }

    @Override
    protected Long updateKeyAfterInsert(NewsItem entity, long rowId) {
        // SQLite's new row id is the _id value, copied into the entity so that later updates and
        // getImageRelations use it.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(NewsItem entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
