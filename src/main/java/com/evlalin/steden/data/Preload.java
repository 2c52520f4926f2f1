/*
 * Holds a stored JavaScript string under an id and lazily loads its CookieRelation rows through
 * the session that PreloadDao attaches.
 */
package com.evlalin.steden.data;

import java.util.List;
import de.greenrobot.dao.DaoException;

/** Entity mapped to table "PRELOAD". */
public class Preload {

    Long id;
    String javascript;

    private transient DaoSession daoSession;
    private List<CookieRelation> cookieRelations;

    public Preload() {
    }

    public Preload(Long id, String javascript) {
        this.id = id;
        this.javascript = javascript;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() { return id; }
    public String getJavascript() { return javascript; }

    public List<CookieRelation> getCookieRelations() {
        if (cookieRelations == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CookieRelationDao targetDao = daoSession.getCookieRelationDao();
            List<CookieRelation> cookieRelationsNew = targetDao._queryPreload_CookieRelations(id);
            // The query runs outside the lock. Inside it, a second null check keeps the first list
            // stored, so two threads loading at once both return the same list. Once set, the list
            // is kept for this object's lifetime and is not queried again.
            synchronized (this) {
                if (cookieRelations == null) {
                    cookieRelations = cookieRelationsNew;
                }
            }
        }
        return cookieRelations;
    }

}
