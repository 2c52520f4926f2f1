/*
 * Holds one venue row as plain fields, plus links to related entities that load on first use.
 * VenueDao.readEntity fills the package-private fields by column position, or the all-arguments
 * constructor sets them. Once VenueDao.attachEntity sets a DaoSession, getPreload, getIcon and
 * getCategoryIcon each load one target by its stored id. Each caches that target together with the
 * key it was loaded for. The three list getters query their DAO once and keep the result. Every
 * such getter throws DaoException while no session is set.
 */
package com.evlalin.steden.data;

import java.util.List;
import de.greenrobot.dao.DaoException;

/** Entity mapped to table "VENUE". */
public class Venue {

    /**
     * Null until the row is inserted, when VenueDao.updateKeyAfterInsert copies SQLite's row id
     * here; the relation list queries use it.
     */
    Long id;
    String viewIdentifier;
    String address;
    String city;
    String country;
    String description;
    String email;
    String name;
    String phone;
    String url;
    String shareText;
    String shareUrl;
    Integer stars;
    String website;
    String zipcode;
    Double latitude;
    Double longitude;
    String facebookId;
    String facebookUrl;
    String twitterHandle;
    String twitterUrl;
    String publicTransit;
    String infoText;
    String bookUrl;
    Boolean webOnly;
    Long freeSpaces;
    String menuUrl;
    Integer order;
    String infoYoutubeId;
    /**
     * The getters compare these foreign keys with their resolved keys, so changing one field
     * directly makes the next getter call load again.
     */
    Long preloadId;
    Long iconId;
    String category;
    Long categoryIconId;

    /**
     * Transient, so a venue restored by Java deserialization has no session and its lazy getters
     * throw until a new session is set.
     */
    private transient DaoSession daoSession;
    private Preload preload;
    /**
     * The preloadId that preload was last loaded or set for; getPreload treats the cache as stale
     * whenever the two differ.
     */
    private Long preload__resolvedKey;
    private Image icon;
    private Long icon__resolvedKey;
    private Image categoryIcon;
    private Long categoryIcon__resolvedKey;
    /**
     * Null means not yet queried; nothing in this class resets these lists, so one instance keeps
     * the first result it fetched.
     */
    private List<ImageRelation> imageRelations;
    private List<VenueButton> venueButtons;
    private List<MovieRelation> movieRelations;

    public Venue() {
    }

    /**
     * Arguments match only by position, and many neighbours share a type, so swapping two String
     * or Double arguments compiles but fills the wrong columns.
     */
    public Venue(Long id, String viewIdentifier, String address, String city, String country, String description, String email, String name, String phone, String url, String shareText, String shareUrl, Integer stars, String website, String zipcode, Double latitude, Double longitude, String facebookId, String facebookUrl, String twitterHandle, String twitterUrl, String publicTransit, String infoText, String bookUrl, Boolean webOnly, Long freeSpaces, String menuUrl, Integer order, String infoYoutubeId, Long preloadId, Long iconId, String category, Long categoryIconId) {
        this.id = id;
        this.viewIdentifier = viewIdentifier;
        this.address = address;
        this.city = city;
        this.country = country;
        this.description = description;
        this.email = email;
        this.name = name;
        this.phone = phone;
        this.url = url;
        this.shareText = shareText;
        this.shareUrl = shareUrl;
        this.stars = stars;
        this.website = website;
        this.zipcode = zipcode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.facebookId = facebookId;
        this.facebookUrl = facebookUrl;
        this.twitterHandle = twitterHandle;
        this.twitterUrl = twitterUrl;
        this.publicTransit = publicTransit;
        this.infoText = infoText;
        this.bookUrl = bookUrl;
        this.webOnly = webOnly;
        this.freeSpaces = freeSpaces;
        this.menuUrl = menuUrl;
        this.order = order;
        this.infoYoutubeId = infoYoutubeId;
        this.preloadId = preloadId;
        this.iconId = iconId;
        this.category = category;
        this.categoryIconId = categoryIconId;
    }

    /**
     * VenueDao.attachEntity calls this; until then every relation getter below throws.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() { return id; }
    public String getViewIdentifier() { return viewIdentifier; }
    public String getAddress() { return address; }
    public String getCity() { return city; }
    public String getDescription() { return description; }
    public String getName() { return name; }
    public String getUrl() { return url; }
    public String getShareText() { return shareText; }
    public String getShareUrl() { return shareUrl; }
    public Integer getStars() { return stars; }
    public String getZipcode() { return zipcode; }
    public Double getLatitude() { return latitude; }
    public Double getLongitude() { return longitude; }
    public String getInfoText() { return infoText; }
    public Boolean getWebOnly() { return webOnly; }
    public Long getFreeSpaces() { return freeSpaces; }
    public Integer getOrder() { return order; }
    public String getInfoYoutubeId() { return infoYoutubeId; }
    public String getCategory() { return category; }

    /**
     * Example: after a load for preloadId 7, another call with 7 returns the cached object; once
     * preloadId is 9 the keys differ and the DAO loads again. When preloadId is null, the resolved
     * key stays null, so every call goes back to the DAO.
     */
    public Preload getPreload() {
        Long __key = this.preloadId;
        if (preload__resolvedKey == null || !preload__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PreloadDao targetDao = daoSession.getPreloadDao();
            Preload preloadNew = targetDao.load(__key);
            // The load runs outside the lock; only the paired assignment is guarded, so the object
            // and its resolved key always change together.
            synchronized (this) {
                preload = preloadNew;
                preload__resolvedKey = __key;
            }
        }
        return preload;
    }

    /**
     * Sets the object, its id and the resolved key at once, so the next getPreload returns this
     * object without a query; null clears the foreign key too.
     */
    public void setPreload(Preload preload) {
        synchronized (this) {
            this.preload = preload;
            preloadId = preload == null ? null : preload.getId();
            preload__resolvedKey = preloadId;
        }
    }

    /**
     * Same caching as getPreload, keyed on iconId.
     */
    public Image getIcon() {
        Long __key = this.iconId;
        if (icon__resolvedKey == null || !icon__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ImageDao targetDao = daoSession.getImageDao();
            Image iconNew = targetDao.load(__key);
            synchronized (this) {
                icon = iconNew;
                icon__resolvedKey = __key;
            }
        }
        return icon;
    }

    /**
     * Same scheme again, keyed on categoryIconId, with its own cache and resolved key separate
     * from getIcon.
     */
    public Image getCategoryIcon() {
        Long __key = this.categoryIconId;
        if (categoryIcon__resolvedKey == null || !categoryIcon__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ImageDao targetDao = daoSession.getImageDao();
            Image categoryIconNew = targetDao.load(__key);
            synchronized (this) {
                categoryIcon = categoryIconNew;
                categoryIcon__resolvedKey = __key;
            }
        }
        return categoryIcon;
    }

    /**
     * viewIdentifier and id as they are at the first call decide the list, which is then reused.
     */
    public List<ImageRelation> getImageRelations() {
        if (imageRelations == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ImageRelationDao targetDao = daoSession.getImageRelationDao();
            List<ImageRelation> imageRelationsNew = targetDao._queryVenue_ImageRelations(viewIdentifier, id);
            // Two threads may both query; the inner check keeps whichever list is stored first, so
            // all callers get the same list.
            synchronized (this) {
                if (imageRelations == null) {
                    imageRelations = imageRelationsNew;
                }
            }
        }
        return imageRelations;
    }

    public List<VenueButton> getVenueButtons() {
        if (venueButtons == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VenueButtonDao targetDao = daoSession.getVenueButtonDao();
            // This relation uses only id, matched against VenueButton.venueId.
            List<VenueButton> venueButtonsNew = targetDao._queryVenue_VenueButtons(id);
            synchronized (this) {
                if (venueButtons == null) {
                    venueButtons = venueButtonsNew;
                }
            }
        }
        return venueButtons;
    }

    public List<MovieRelation> getMovieRelations() {
        if (movieRelations == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MovieRelationDao targetDao = daoSession.getMovieRelationDao();
            // Keyed on viewIdentifier and id like getImageRelations, with the same run-once
            // caching.
            List<MovieRelation> movieRelationsNew = targetDao._queryVenue_MovieRelations(viewIdentifier, id);
            synchronized (this) {
                if (movieRelations == null) {
                    movieRelations = movieRelationsNew;
                }
            }
        }
        return movieRelations;
    }

}
