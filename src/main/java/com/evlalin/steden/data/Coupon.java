/*
 * Holds one COUPON row and resolves its image lazily: after CouponDao attaches it through
 * __setDaoSession, getCouponImage loads the Image for couponImageId through the session's ImageDao
 * and caches it, and delete removes the row through CouponDao.
 */
package com.evlalin.steden.data;

import de.greenrobot.dao.DaoException;

/** Entity mapped to table "COUPON". */
public class Coupon {

    /**
     * Fields are package-private so CouponDao can read and write them directly when it binds and
     * reads rows.
     */
    Long id;
    String title;
    String description;
    String couponCode;
    String viewIdentifier;
    Long itemId;
    Long couponImageId;

    private transient DaoSession daoSession;
    private transient CouponDao myDao;
    private Image couponImage;
    /**
     * Key that couponImage was last loaded for; when it no longer matches couponImageId, the image
     * is loaded again.
     */
    private Long couponImage__resolvedKey;

    public Coupon() {
    }

    public Coupon(Long id, String title, String description, String couponCode, String viewIdentifier, Long itemId, Long couponImageId) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.couponCode = couponCode;
        this.viewIdentifier = viewIdentifier;
        this.itemId = itemId;
        this.couponImageId = couponImageId;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCouponDao() : null;
    }

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getCouponCode() { return couponCode; }
    public String getViewIdentifier() { return viewIdentifier; }
    public Long getItemId() { return itemId; }

    public Image getCouponImage() {
        Long __key = this.couponImageId;
        // If couponImageId changes from 5 to 7, the stored key 5 no longer equals 7 and the image
        // is reloaded; when couponImageId is null the stored key becomes null too, so every call
        // loads again.
        if (couponImage__resolvedKey == null || !couponImage__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ImageDao targetDao = daoSession.getImageDao();
            Image couponImageNew = targetDao.load(__key);
            // The load runs outside the lock, so two threads may both load, but the image and its
            // key are set together under the lock.
            synchronized (this) {
                couponImage = couponImageNew;
                couponImage__resolvedKey = __key;
            }
        }
        return couponImage;
    }

    public void delete() {
        // myDao is set only by __setDaoSession, so a Coupon made with a constructor and never
        // attached throws here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

}
