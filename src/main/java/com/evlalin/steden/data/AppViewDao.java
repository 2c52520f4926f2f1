/*
 * Maps AppView to the APP_VIEW SQLite table through greenDAO's AbstractDao, keyed by the Long
 * "_id" column. Thirty-eight columns share one order across four places: the Properties ordinals,
 * the CREATE TABLE statement, bindValues (parameter index ordinal + 1) and readEntity (cursor
 * index offset + ordinal). Adding, removing or moving a column means changing all four, or values
 * land in the wrong fields. Booleans are stored as INTEGER 1 or 0, the three relation ids as plain
 * INTEGER columns, and coordinates as REAL. After the base class attaches an entity, attachEntity
 * gives it the session its lazy getters and update, refresh and delete need.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "APP_VIEW". */
public class AppViewDao extends AbstractDao<AppView, Long> {

    public static final String TABLENAME = "APP_VIEW";

    /**
     * Each Property holds its position, Java type, field name, whether it is the primary key and
     * the column name. Only Id is marked primary, and its column is "_id". Positions run 0 to 37
     * with no gaps.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property ParseUrl = new Property(4, String.class, "parseUrl", false, "PARSE_URL");
        public final static Property SourceUrl = new Property(5, String.class, "sourceUrl", false, "SOURCE_URL");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Subtitle = new Property(7, String.class, "subtitle", false, "SUBTITLE");
        public final static Property TintColor = new Property(8, String.class, "tintColor", false, "TINT_COLOR");
        public final static Property TitleColor = new Property(9, String.class, "titleColor", false, "TITLE_COLOR");
        public final static Property ViewIsActive = new Property(10, Boolean.class, "viewIsActive", false, "VIEW_IS_ACTIVE");
        public final static Property InfoText = new Property(11, String.class, "infoText", false, "INFO_TEXT");
        /**
         * The only Integer column. bindValues widens it to long for binding, and readEntity reads
         * it back with getInt.
         */
        public final static Property DefaultOrder = new Property(12, Integer.class, "defaultOrder", false, "DEFAULT_ORDER");
        public final static Property CustomOrder = new Property(13, Long.class, "customOrder", false, "CUSTOM_ORDER");
        public final static Property CanDisableView = new Property(14, Boolean.class, "canDisableView", false, "CAN_DISABLE_VIEW");
        public final static Property DefaultOnHome = new Property(15, Boolean.class, "defaultOnHome", false, "DEFAULT_ON_HOME");
        public final static Property PushEnabled = new Property(16, Boolean.class, "pushEnabled", false, "PUSH_ENABLED");
        public final static Property ImportantView = new Property(17, Boolean.class, "importantView", false, "IMPORTANT_VIEW");
        public final static Property OnlyOnHome = new Property(18, Boolean.class, "onlyOnHome", false, "ONLY_ON_HOME");
        public final static Property SmallView = new Property(19, Boolean.class, "smallView", false, "SMALL_VIEW");
        public final static Property ShowTitle = new Property(20, Boolean.class, "showTitle", false, "SHOW_TITLE");
        public final static Property ViewImage = new Property(21, String.class, "viewImage", false, "VIEW_IMAGE");
        public final static Property ViewType = new Property(22, String.class, "viewType", false, "VIEW_TYPE");
        public final static Property SubviewType = new Property(23, String.class, "subviewType", false, "SUBVIEW_TYPE");
        public final static Property WebUrl = new Property(24, String.class, "webUrl", false, "WEB_URL");
        public final static Property RadioStream = new Property(25, String.class, "radioStream", false, "RADIO_STREAM");
        public final static Property RadioStreamHigh = new Property(26, String.class, "radioStreamHigh", false, "RADIO_STREAM_HIGH");
        public final static Property ParseForecastUrl = new Property(27, String.class, "parseForecastUrl", false, "PARSE_FORECAST_URL");
        public final static Property ForecastSourceUrl = new Property(28, String.class, "forecastSourceUrl", false, "FORECAST_SOURCE_URL");
        public final static Property IsChildViewOf = new Property(29, String.class, "isChildViewOf", false, "IS_CHILD_VIEW_OF");
        public final static Property InfoYoutubeId = new Property(30, String.class, "infoYoutubeId", false, "INFO_YOUTUBE_ID");
        public final static Property HideNavigation = new Property(31, Boolean.class, "hideNavigation", false, "HIDE_NAVIGATION");
        public final static Property Latitude = new Property(32, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(33, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Zoomlevel = new Property(34, Double.class, "zoomlevel", false, "ZOOMLEVEL");
        /**
         * These three ids are what AppView's getPreload, getMatch and getCurrentWeather load by.
         * The table declares no foreign keys, so an id may name a row that does not exist.
         */
        public final static Property PreloadId = new Property(35, Long.class, "preloadId", false, "PRELOAD_ID");
        public final static Property MatchId = new Property(36, Long.class, "matchId", false, "MATCH_ID");
        public final static Property CurrentWeatherId = new Property(37, Long.class, "currentWeatherId", false, "CURRENT_WEATHER_ID");
    }

    /**
     * Kept so attachEntity can hand the same session to every entity this DAO attaches.
     */
    private DaoSession daoSession;

    public AppViewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when APP_VIEW already exists, so it can
        // run against a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is NOT NULL and no foreign key is declared, so every field may be NULL; that
        // is why readEntity checks each column. "_id" INTEGER PRIMARY KEY is the rowid, which lets
        // an insert with a null id receive a generated one.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_VIEW\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"IDENTIFIER\" TEXT," +
                "\"ICON\" TEXT," +
                "\"URL\" TEXT," +
                "\"PARSE_URL\" TEXT," +
                "\"SOURCE_URL\" TEXT," +
                "\"NAME\" TEXT," +
                "\"SUBTITLE\" TEXT," +
                "\"TINT_COLOR\" TEXT," +
                "\"TITLE_COLOR\" TEXT," +
                "\"VIEW_IS_ACTIVE\" INTEGER," +
                "\"INFO_TEXT\" TEXT," +
                "\"DEFAULT_ORDER\" INTEGER," +
                "\"CUSTOM_ORDER\" INTEGER," +
                "\"CAN_DISABLE_VIEW\" INTEGER," +
                "\"DEFAULT_ON_HOME\" INTEGER," +
                "\"PUSH_ENABLED\" INTEGER," +
                "\"IMPORTANT_VIEW\" INTEGER," +
                "\"ONLY_ON_HOME\" INTEGER," +
                "\"SMALL_VIEW\" INTEGER," +
                "\"SHOW_TITLE\" INTEGER," +
                "\"VIEW_IMAGE\" TEXT," +
                "\"VIEW_TYPE\" TEXT," +
                "\"SUBVIEW_TYPE\" TEXT," +
                "\"WEB_URL\" TEXT," +
                "\"RADIO_STREAM\" TEXT," +
                "\"RADIO_STREAM_HIGH\" TEXT," +
                "\"PARSE_FORECAST_URL\" TEXT," +
                "\"FORECAST_SOURCE_URL\" TEXT," +
                "\"IS_CHILD_VIEW_OF\" TEXT," +
                "\"INFO_YOUTUBE_ID\" TEXT," +
                "\"HIDE_NAVIGATION\" INTEGER," +
                "\"LATITUDE\" REAL," +
                "\"LONGITUDE\" REAL," +
                "\"ZOOMLEVEL\" REAL," +
                "\"PRELOAD_ID\" INTEGER," +
                "\"MATCH_ID\" INTEGER," +
                "\"CURRENT_WEATHER_ID\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false the statement fails with an SQL error when APP_VIEW is missing; with
        // true it does nothing in that case.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_VIEW\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AppView entity) {
        // Clearing first leaves every parameter that is skipped below as NULL. A null field
        // therefore writes NULL instead of a value bound earlier on the same statement.
        stmt.clearBindings();
        // Parameter indexes start at 1, so each index is the Property ordinal plus one. For
        // example, id at ordinal 0 binds to 1 and currentWeatherId at ordinal 37 binds to 38.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.identifier != null) stmt.bindString(2, entity.identifier);
        if (entity.icon != null) stmt.bindString(3, entity.icon);
        if (entity.url != null) stmt.bindString(4, entity.url);
        if (entity.parseUrl != null) stmt.bindString(5, entity.parseUrl);
        if (entity.sourceUrl != null) stmt.bindString(6, entity.sourceUrl);
        if (entity.name != null) stmt.bindString(7, entity.name);
        if (entity.subtitle != null) stmt.bindString(8, entity.subtitle);
        if (entity.tintColor != null) stmt.bindString(9, entity.tintColor);
        if (entity.titleColor != null) stmt.bindString(10, entity.titleColor);
        // Every Boolean is written as 1 for true and 0 for false. A null Boolean is left unbound
        // and so becomes NULL, which keeps a third state apart from false.
        if (entity.viewIsActive != null) stmt.bindLong(11, entity.viewIsActive ? 1L : 0L);
        if (entity.infoText != null) stmt.bindString(12, entity.infoText);
        // The Integer defaultOrder is unboxed and widened to long; its column is INTEGER like the
        // others.
        if (entity.defaultOrder != null) stmt.bindLong(13, entity.defaultOrder);
        if (entity.customOrder != null) stmt.bindLong(14, entity.customOrder);
        if (entity.canDisableView != null) stmt.bindLong(15, entity.canDisableView ? 1L : 0L);
        if (entity.defaultOnHome != null) stmt.bindLong(16, entity.defaultOnHome ? 1L : 0L);
        if (entity.pushEnabled != null) stmt.bindLong(17, entity.pushEnabled ? 1L : 0L);
        if (entity.importantView != null) stmt.bindLong(18, entity.importantView ? 1L : 0L);
        if (entity.onlyOnHome != null) stmt.bindLong(19, entity.onlyOnHome ? 1L : 0L);
        if (entity.smallView != null) stmt.bindLong(20, entity.smallView ? 1L : 0L);
        if (entity.showTitle != null) stmt.bindLong(21, entity.showTitle ? 1L : 0L);
        if (entity.viewImage != null) stmt.bindString(22, entity.viewImage);
        if (entity.viewType != null) stmt.bindString(23, entity.viewType);
        if (entity.subviewType != null) stmt.bindString(24, entity.subviewType);
        if (entity.webUrl != null) stmt.bindString(25, entity.webUrl);
        if (entity.radioStream != null) stmt.bindString(26, entity.radioStream);
        if (entity.radioStreamHigh != null) stmt.bindString(27, entity.radioStreamHigh);
        if (entity.parseForecastUrl != null) stmt.bindString(28, entity.parseForecastUrl);
        if (entity.forecastSourceUrl != null) stmt.bindString(29, entity.forecastSourceUrl);
        if (entity.isChildViewOf != null) stmt.bindString(30, entity.isChildViewOf);
        if (entity.infoYoutubeId != null) stmt.bindString(31, entity.infoYoutubeId);
        if (entity.hideNavigation != null) stmt.bindLong(32, entity.hideNavigation ? 1L : 0L);
        // Latitude, longitude and zoomlevel bind as doubles into REAL columns; a null leaves the
        // column NULL rather than 0.0.
        if (entity.latitude != null) stmt.bindDouble(33, entity.latitude);
        if (entity.longitude != null) stmt.bindDouble(34, entity.longitude);
        if (entity.zoomlevel != null) stmt.bindDouble(35, entity.zoomlevel);
        // The relation ids are written as they stand, so an AppView.update after setMatchId or
        // setCurrentWeatherId stores the new link.
        if (entity.preloadId != null) stmt.bindLong(36, entity.preloadId);
        if (entity.matchId != null) stmt.bindLong(37, entity.matchId);
        if (entity.currentWeatherId != null) stmt.bindLong(38, entity.currentWeatherId);
    }

    @Override
    protected void attachEntity(AppView entity) {
        // The base attach runs first, then the entity receives the session. Until this call the
        // entity's relation getters and update, refresh and delete throw DaoException.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the "_id" column at the given offset. A NULL there gives a null key rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppView readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it with the in-place reader, so both read paths share
        // one column mapping.
        AppView entity = new AppView();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppView entity, int offset) {
        // Each field is read from offset + ordinal. With offset 0, currentWeatherId comes from
        // column 37; with offset 10, as when these columns follow ten others in a cursor, it comes
        // from column 47.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.identifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.icon = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.url = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.parseUrl = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.sourceUrl = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.name = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.subtitle = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.tintColor = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.titleColor = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        // Booleans are read as a short and compared with 0, so any nonzero stored value reads as
        // true and NULL stays null.
        entity.viewIsActive = cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0;
        entity.infoText = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        // defaultOrder is read with getInt to match its Integer type, while the Long fields such
        // as customOrder use getLong.
        entity.defaultOrder = cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12);
        entity.customOrder = cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13);
        entity.canDisableView = cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0;
        entity.defaultOnHome = cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0;
        entity.pushEnabled = cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0;
        entity.importantView = cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0;
        entity.onlyOnHome = cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0;
        entity.smallView = cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0;
        entity.showTitle = cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0;
        entity.viewImage = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
        entity.viewType = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        entity.subviewType = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
        entity.webUrl = cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24);
        entity.radioStream = cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
        entity.radioStreamHigh = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        entity.parseForecastUrl = cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27);
        entity.forecastSourceUrl = cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28);
        entity.isChildViewOf = cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29);
        entity.infoYoutubeId = cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30);
        entity.hideNavigation = cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0;
        // A NULL coordinate or zoom level stays null, so callers must handle a missing location
        // instead of receiving 0.0.
        entity.latitude = cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32);
        entity.longitude = cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33);
        entity.zoomlevel = cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34);
        // Only the relation ids are read here; the cached related objects in AppView are left as
        // they are, and its getters compare these ids with their resolved keys.
        entity.preloadId = cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35);
        entity.matchId = cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36);
        entity.currentWeatherId = cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37);
    }

    @Override
    protected Long updateKeyAfterInsert(AppView entity, long rowId) {
        // Writes the row id assigned on insert back into the entity. Inserting an AppView with a
        // null id that receives rowId 12 leaves entity.id at 12, so later getKey, update and
        // delete calls target that row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(AppView entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
