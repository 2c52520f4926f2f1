/*
 * Holds one MATCH_CLUB row and lazily loads its logo Image through the session's ImageDao, caching
 * it with the logoId it was loaded for; the session comes from MatchClubDao when the club is
 * attached.
 */
package com.evlalin.steden.data;

import de.greenrobot.dao.DaoException;

/** Entity mapped to table "MATCH_CLUB". */
public class MatchClub {

    Long id;
    String name;
    Long logoId;

    private transient DaoSession daoSession;
    private Image logo;
    private Long logo__resolvedKey;

    public MatchClub() {
    }

    public MatchClub(Long id, String name, Long logoId) {
        this.id = id;
        this.name = name;
        this.logoId = logoId;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getName() { return name; }

    public Image getLogo() {
        Long __key = this.logoId;
        // Same cache check as Match's team getters: a changed logoId triggers a new load, and a
        // null logoId reloads on every call.
        if (logo__resolvedKey == null || !logo__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ImageDao targetDao = daoSession.getImageDao();
            Image logoNew = targetDao.load(__key);
            synchronized (this) {
                logo = logoNew;
                logo__resolvedKey = __key;
            }
        }
        return logo;
    }

}
