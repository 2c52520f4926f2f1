/*
 * Holds one APP_DATA row in memory. Once its DAO has attached a session, it lazily loads the Image
 * named by iconId and the ImageRelation rows linked to this row's id. AppDataDao writes the
 * package-private fields straight from a cursor and calls __setDaoSession when it attaches the
 * entity. Every relation getter and delete throws DaoException until that has happened. Loaded
 * relations are cached on the object, so later calls skip the database.
 */
package com.evlalin.steden.data;

import java.util.List;
import de.greenrobot.dao.DaoException;

/** Entity mapped to table "APP_DATA". */
public class AppData {

    Long id;
    String identifier;
    String name;
    String description;
    Boolean isProvince;
    String gan;
    String country;
    Double longitude;
    Double latitude;
    Long iconId;

    private transient DaoSession daoSession;
    private transient AppDataDao myDao;
    /**
     * The cached Image is paired with the iconId it was loaded for; comparing the two tells
     * getImage whether the cache still matches.
     */
    private Image image;
    private Long image__resolvedKey;
    private List<ImageRelation> imageRelations;

    public AppData() {
    }

    public AppData(Long id, String identifier, String name, String description, Boolean isProvince, String gan, String country, Double longitude, Double latitude, Long iconId) {
        this.id = id;
        this.identifier = identifier;
        this.name = name;
        this.description = description;
        this.isProvince = isProvince;
        this.gan = gan;
        this.country = country;
        this.longitude = longitude;
        this.latitude = latitude;
        this.iconId = iconId;
    }

    /**
     * myDao is derived from the session, so passing null detaches both at once and makes delete
     * throw.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAppDataDao() : null;
    }

    public Long getId() { return id; }
    public String getIdentifier() { return identifier; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public Boolean getIsProvince() { return isProvince; }
    public String getGan() { return gan; }
    public String getCountry() { return country; }
    public Double getLongitude() { return longitude; }
    public Double getLatitude() { return latitude; }

    public Image getImage() {
        Long __key = this.iconId;
        // Reloads when nothing has been resolved yet or iconId has changed since. For example, a
        // resolved key of 7 with iconId now 9 loads 9. A null iconId leaves the resolved key null,
        // so every call repeats the load.
        if (image__resolvedKey == null || !image__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ImageDao targetDao = daoSession.getImageDao();
            Image imageNew = targetDao.load(__key);
            // The query runs outside the lock; the lock only makes the image and its key change
            // together.
            synchronized (this) {
                image = imageNew;
                image__resolvedKey = __key;
            }
        }
        return image;
    }

    public List<ImageRelation> getImageRelations() {
        if (imageRelations == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ImageRelationDao targetDao = daoSession.getImageRelationDao();
            List<ImageRelation> imageRelationsNew = targetDao._queryAppData_ImageRelations(id);
            synchronized (this) {
                // The null check is repeated under the lock, so when two threads loaded at the
                // same time the first stored list is kept and both return it. Nothing in this
                // class clears the list, so rows added later are not seen by this object.
                if (imageRelations == null) {
                    imageRelations = imageRelationsNew;
                }
            }
        }
        return imageRelations;
    }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

}
