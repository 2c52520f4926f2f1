/*
 * Holds one CITY_APP_ITEM row in package-visible fields, which CityAppItemDao fills and binds. It
 * also has a lazily loaded list of ImageRelation rows, queried by viewIdentifier and id through
 * the DaoSession that the DAO attaches. getImageRelations throws DaoException on an entity that
 * was never attached.
 */
package com.evlalin.steden.data;

import java.util.List;
import de.greenrobot.dao.DaoException;

/** Entity mapped to table "CITY_APP_ITEM". */
public class CityAppItem {

    Long id;
    String viewIdentifier;
    String identifier;
    String appStoreId;
    String description;
    String googlePlayId;
    String name;
    Double latitude;
    Double longitude;
    String infoText;
    Long iconId;

    private transient DaoSession daoSession;
    /**
     * Cached after the first load and never refreshed here. Later changes to viewIdentifier or id
     * do not change the list returned.
     */
    private List<ImageRelation> imageRelations;

    public CityAppItem() {
    }

    public CityAppItem(Long id, String viewIdentifier, String identifier, String appStoreId, String description, String googlePlayId, String name, Double latitude, Double longitude, String infoText, Long iconId) {
        this.id = id;
        this.viewIdentifier = viewIdentifier;
        this.identifier = identifier;
        this.appStoreId = appStoreId;
        this.description = description;
        this.googlePlayId = googlePlayId;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.infoText = infoText;
        this.iconId = iconId;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getName() { return name; }
    public String getInfoText() { return infoText; }

    public List<ImageRelation> getImageRelations() {
        if (imageRelations == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ImageRelationDao targetDao = daoSession.getImageRelationDao();
            // The query selects relations matching both this item's viewIdentifier and its id, so
            // both must be set for the expected rows to come back.
            List<ImageRelation> imageRelationsNew = targetDao._queryCityAppItem_ImageRelations(viewIdentifier, id);
            synchronized (this) {
                // Checked again under the lock. If another thread stored a list first, that list
                // is kept and this result is dropped, so every caller gets the same list object.
                if (imageRelations == null) {
                    imageRelations = imageRelationsNew;
                }
            }
        }
        return imageRelations;
    }

}
