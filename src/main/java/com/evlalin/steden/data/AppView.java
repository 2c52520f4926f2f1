/*
 * Holds one APP_VIEW row and, once attached, lazily resolves three single related rows plus a
 * list. Match comes from matchId, Weather from currentWeatherId and Preload from preloadId; the
 * TodayViewRelation list is matched on identifier, not id. AppViewDao fills the fields and calls
 * __setDaoSession, and until then the relation getters, update, refresh and delete throw
 * DaoException. Each single relation remembers the key it was loaded for, so changing an id
 * through a setter makes the next getter reload. The list stays cached until
 * resetTodaySubViewRelations. Setters change only this object until update() writes it back.
 */
package com.evlalin.steden.data;

import java.util.List;
import de.greenrobot.dao.DaoException;

/** Entity mapped to table "APP_VIEW". */
public class AppView {

    /**
     * The fields are package-private so AppViewDao can write them directly while reading a row;
     * most have no setter.
     */
    Long id;
    String identifier;
    String icon;
    String url;
    String parseUrl;
    String sourceUrl;
    String name;
    String subtitle;
    String tintColor;
    String titleColor;
    Boolean viewIsActive;
    String infoText;
    /**
     * defaultOrder is an Integer while customOrder is a Long. Only customOrder can be changed
     * through a setter.
     */
    Integer defaultOrder;
    Long customOrder;
    Boolean canDisableView;
    Boolean defaultOnHome;
    Boolean pushEnabled;
    Boolean importantView;
    Boolean onlyOnHome;
    Boolean smallView;
    Boolean showTitle;
    String viewImage;
    String viewType;
    String subviewType;
    String webUrl;
    String radioStream;
    String radioStreamHigh;
    String parseForecastUrl;
    String forecastSourceUrl;
    String isChildViewOf;
    String infoYoutubeId;
    Boolean hideNavigation;
    Double latitude;
    Double longitude;
    Double zoomlevel;
    Long preloadId;
    Long matchId;
    Long currentWeatherId;

    private transient DaoSession daoSession;
    private transient AppViewDao myDao;
    /**
     * Each cached related object is paired with the id it was loaded for. A getter reloads
     * whenever the current id no longer equals that key.
     */
    private Match match;
    private Long match__resolvedKey;
    private Weather currentWeather;
    private Long currentWeather__resolvedKey;
    private Preload preload;
    private Long preload__resolvedKey;
    /**
     * A null list means it has not been loaded yet (or was reset); an empty list means it was
     * loaded and no rows matched.
     */
    private List<TodayViewRelation> todaySubViewRelations;

    public AppView() {
    }

    public AppView(Long id, String identifier, String icon, String url, String parseUrl, String sourceUrl, String name, String subtitle, String tintColor, String titleColor, Boolean viewIsActive, String infoText, Integer defaultOrder, Long customOrder, Boolean canDisableView, Boolean defaultOnHome, Boolean pushEnabled, Boolean importantView, Boolean onlyOnHome, Boolean smallView, Boolean showTitle, String viewImage, String viewType, String subviewType, String webUrl, String radioStream, String radioStreamHigh, String parseForecastUrl, String forecastSourceUrl, String isChildViewOf, String infoYoutubeId, Boolean hideNavigation, Double latitude, Double longitude, Double zoomlevel, Long preloadId, Long matchId, Long currentWeatherId) {
        this.id = id;
        this.identifier = identifier;
        this.icon = icon;
        this.url = url;
        this.parseUrl = parseUrl;
        this.sourceUrl = sourceUrl;
        this.name = name;
        this.subtitle = subtitle;
        this.tintColor = tintColor;
        this.titleColor = titleColor;
        this.viewIsActive = viewIsActive;
        this.infoText = infoText;
        this.defaultOrder = defaultOrder;
        this.customOrder = customOrder;
        this.canDisableView = canDisableView;
        this.defaultOnHome = defaultOnHome;
        this.pushEnabled = pushEnabled;
        this.importantView = importantView;
        this.onlyOnHome = onlyOnHome;
        this.smallView = smallView;
        this.showTitle = showTitle;
        this.viewImage = viewImage;
        this.viewType = viewType;
        this.subviewType = subviewType;
        this.webUrl = webUrl;
        this.radioStream = radioStream;
        this.radioStreamHigh = radioStreamHigh;
        this.parseForecastUrl = parseForecastUrl;
        this.forecastSourceUrl = forecastSourceUrl;
        this.isChildViewOf = isChildViewOf;
        this.infoYoutubeId = infoYoutubeId;
        this.hideNavigation = hideNavigation;
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoomlevel = zoomlevel;
        this.preloadId = preloadId;
        this.matchId = matchId;
        this.currentWeatherId = currentWeatherId;
    }

    /**
     * myDao is derived from the session, so passing null detaches the entity and makes update,
     * refresh and delete throw.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAppViewDao() : null;
    }

    public Long getId() { return id; }
    /**
     * AppViewDao.getKey returns this value, so it is the key the DAO uses for this object.
     */
    public void setId(Long id) { this.id = id; }
    public String getIdentifier() { return identifier; }
    public String getIcon() { return icon; }
    public String getUrl() { return url; }
    public String getParseUrl() { return parseUrl; }
    public String getSourceUrl() { return sourceUrl; }
    public String getName() { return name; }
    public String getSubtitle() { return subtitle; }
    public String getTintColor() { return tintColor; }
    public String getTitleColor() { return titleColor; }
    public String getInfoText() { return infoText; }
    public Integer getDefaultOrder() { return defaultOrder; }
    public Long getCustomOrder() { return customOrder; }
    /**
     * Changes only the in-memory value; update() must be called to store it.
     */
    public void setCustomOrder(Long customOrder) { this.customOrder = customOrder; }
    public Boolean getPushEnabled() { return pushEnabled; }
    /**
     * Changes only the in-memory value; update() must be called to store it.
     */
    public void setPushEnabled(Boolean pushEnabled) { this.pushEnabled = pushEnabled; }
    public Boolean getImportantView() { return importantView; }
    public Boolean getSmallView() { return smallView; }
    public Boolean getShowTitle() { return showTitle; }
    public String getViewImage() { return viewImage; }
    public String getViewType() { return viewType; }
    public String getSubviewType() { return subviewType; }
    public String getWebUrl() { return webUrl; }
    public String getRadioStream() { return radioStream; }
    public String getParseForecastUrl() { return parseForecastUrl; }
    public String getForecastSourceUrl() { return forecastSourceUrl; }
    public String getInfoYoutubeId() { return infoYoutubeId; }
    public Double getLatitude() { return latitude; }
    public Double getLongitude() { return longitude; }
    public Double getZoomlevel() { return zoomlevel; }
    /**
     * The cached Match is left in place. getMatch sees that the new id differs from
     * match__resolvedKey and loads again.
     */
    public void setMatchId(Long matchId) { this.matchId = matchId; }
    public Long getCurrentWeatherId() { return currentWeatherId; }
    public void setCurrentWeatherId(Long currentWeatherId) { this.currentWeatherId = currentWeatherId; }

    public Match getMatch() {
        Long __key = this.matchId;
        // Example: Match 3 was loaded and setMatchId(4) was called, so 3 does not equal 4 and
        // Match 4 is loaded. Setting a null id also triggers a reload, and afterwards the resolved
        // key stays null, so every later call loads again.
        if (match__resolvedKey == null || !match__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MatchDao targetDao = daoSession.getMatchDao();
            // The load runs outside the lock; the lock only makes the object and its key change
            // together.
            Match matchNew = targetDao.load(__key);
            synchronized (this) {
                match = matchNew;
                match__resolvedKey = __key;
            }
        }
        return match;
    }

    public Weather getCurrentWeather() {
        Long __key = this.currentWeatherId;
        // Same rule as getMatch: setCurrentWeatherId with a different id forces a reload on the
        // next call.
        if (currentWeather__resolvedKey == null || !currentWeather__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WeatherDao targetDao = daoSession.getWeatherDao();
            Weather currentWeatherNew = targetDao.load(__key);
            synchronized (this) {
                currentWeather = currentWeatherNew;
                currentWeather__resolvedKey = __key;
            }
        }
        return currentWeather;
    }

    public Preload getPreload() {
        Long __key = this.preloadId;
        // preloadId has no setter here, so after the first load this reloads only when a refresh
        // has read a different PRELOAD_ID or the id is null.
        if (preload__resolvedKey == null || !preload__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PreloadDao targetDao = daoSession.getPreloadDao();
            Preload preloadNew = targetDao.load(__key);
            synchronized (this) {
                preload = preloadNew;
                preload__resolvedKey = __key;
            }
        }
        return preload;
    }

    public List<TodayViewRelation> getTodaySubViewRelations() {
        if (todaySubViewRelations == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TodayViewRelationDao targetDao = daoSession.getTodayViewRelationDao();
            // The query key is the identifier string, so it finds the relation rows tied to this
            // view's identifier, whatever its numeric id is.
            List<TodayViewRelation> todaySubViewRelationsNew = targetDao._queryAppView_TodaySubViewRelations(identifier);
            synchronized (this) {
                // The null check is repeated under the lock, so concurrent first calls all end up
                // returning the first list stored.
                if (todaySubViewRelations == null) {
                    todaySubViewRelations = todaySubViewRelationsNew;
                }
            }
        }
        return todaySubViewRelations;
    }

    /**
     * Uses the same monitor as the getter's lock. The next getTodaySubViewRelations call queries
     * again, which is the only way to see relation rows changed after the first load.
     */
    public synchronized void resetTodaySubViewRelations() {
        todaySubViewRelations = null;
    }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Writes every column through AppViewDao.bindValues, including the three relation ids, to the
     * row found by id.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Rereads the row's columns into this object. AppViewDao.readEntity writes only the column
     * fields, so the cached today list is kept. Changed relation ids are picked up by the
     * single-relation getters on their next call.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
