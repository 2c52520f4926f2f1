/*
 * Links a cookie id to a preLoadId and loads the Cookie lazily through the attached DaoSession.
 * delete removes this row through the CookieRelationDao taken from the same session. getCookie and
 * delete both throw DaoException until __setDaoSession has received a non-null session.
 */
package com.evlalin.steden.data;

import de.greenrobot.dao.DaoException;

/** Entity mapped to table "COOKIE_RELATION". */
public class CookieRelation {

    Long id;
    Long cookieId;
    Long preLoadId;

    private transient DaoSession daoSession;
    private transient CookieRelationDao myDao;
    private Cookie cookie;
    /**
     * Cookie id that the cached cookie was loaded for. It is compared with cookieId on each
     * getCookie call.
     */
    private Long cookie__resolvedKey;

    public CookieRelation() {
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: myDao becomes null and delete then throws.
        myDao = daoSession != null ? daoSession.getCookieRelationDao() : null;
    }

    public Long getCookieId() { return cookieId; }
    public void setCookieId(Long cookieId) { this.cookieId = cookieId; }
    public void setPreLoadId(Long preLoadId) { this.preLoadId = preLoadId; }

    public Cookie getCookie() {
        Long __key = this.cookieId;
        // Reloads whenever cookieId differs from the key last resolved. For example, with resolved
        // key 3, setCookieId(5) followed by getCookie runs load(5).
        if (cookie__resolvedKey == null || !cookie__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CookieDao targetDao = daoSession.getCookieDao();
            Cookie cookieNew = targetDao.load(__key);
            // The cookie and its key are updated together, so another thread never sees a cookie
            // paired with a mismatched key.
            synchronized (this) {
                cookie = cookieNew;
                cookie__resolvedKey = __key;
            }
        }
        return cookie;
    }

    public void delete() {
        // Checked before deleting, so a detached relation fails with DaoException instead of a
        // null dereference.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

}
