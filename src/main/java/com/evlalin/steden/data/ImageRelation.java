/*
 * Links an image to an item by view identifier and item id, and resolves that image lazily: once
 * ImageRelationDao attaches it, getImage loads the Image for imageId through the session's
 * ImageDao and caches it until imageId changes, and delete removes the row through
 * ImageRelationDao.
 */
package com.evlalin.steden.data;

import de.greenrobot.dao.DaoException;

/** Entity mapped to table "IMAGE_RELATION". */
public class ImageRelation {

    Long id;
    String viewIdentifier;
    Long itemId;
    Long imageId;

    private transient DaoSession daoSession;
    private transient ImageRelationDao myDao;
    private Image image;
    private Long image__resolvedKey;

    public ImageRelation() {
    }

    public ImageRelation(Long id, String viewIdentifier, Long itemId, Long imageId) {
        this.id = id;
        this.viewIdentifier = viewIdentifier;
        this.itemId = itemId;
        this.imageId = imageId;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getImageRelationDao() : null;
    }


    public Image getImage() {
        Long __key = this.imageId;
        // Reloads whenever imageId differs from the key of the last load; with a null imageId the
        // stored key is null as well, so each call loads again.
        if (image__resolvedKey == null || !image__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ImageDao targetDao = daoSession.getImageDao();
            Image imageNew = targetDao.load(__key);
            synchronized (this) {
                image = imageNew;
                image__resolvedKey = __key;
            }
        }
        return image;
    }

    public void delete() {
        // Throws for a relation that was never attached, since only __setDaoSession sets myDao.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

}
