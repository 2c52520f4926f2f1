/*
 * Holds one MATCH row and, once the DAO attaches a session, lazily resolves its home and away
 * clubs through MatchClubDao and can delete itself. The DAO must call __setDaoSession before any
 * relation getter or delete is used, because otherwise they throw. Each club is cached together
 * with the id it was loaded for.
 */
package com.evlalin.steden.data;

import de.greenrobot.dao.DaoException;

/** Entity mapped to table "MATCH". */
public class Match {

    Long id;
    String viewIdentifier;
    java.util.Date startDate;
    java.util.Date endDate;
    String location;
    Long homeTeamId;
    Long awayTeamId;

    private transient DaoSession daoSession;
    private transient MatchDao myDao;
    private MatchClub homeTeam;
    /**
     * Id that the cached homeTeam was loaded for; each get compares it with homeTeamId.
     */
    private Long homeTeam__resolvedKey;
    private MatchClub awayTeam;
    private Long awayTeam__resolvedKey;

    public Match() {
    }

    public Match(Long id, String viewIdentifier, java.util.Date startDate, java.util.Date endDate, String location, Long homeTeamId, Long awayTeamId) {
        this.id = id;
        this.viewIdentifier = viewIdentifier;
        this.startDate = startDate;
        this.endDate = endDate;
        this.location = location;
        this.homeTeamId = homeTeamId;
        this.awayTeamId = awayTeamId;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMatchDao() : null;
    }

    public Long getId() { return id; }
    public String getViewIdentifier() { return viewIdentifier; }
    public java.util.Date getStartDate() { return startDate; }

    public MatchClub getHomeTeam() {
        Long __key = this.homeTeamId;
        // Reloads only when homeTeamId differs from the cached key. With homeTeamId 5 already
        // resolved, the call returns the cached club; after homeTeamId becomes 7, it loads id 7. A
        // null id never matches, so it loads on every call.
        if (homeTeam__resolvedKey == null || !homeTeam__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MatchClubDao targetDao = daoSession.getMatchClubDao();
            MatchClub homeTeamNew = targetDao.load(__key);
            // The load runs outside the lock, and the club and its key are then written as one
            // pair under the entity's lock.
            synchronized (this) {
                homeTeam = homeTeamNew;
                homeTeam__resolvedKey = __key;
            }
        }
        return homeTeam;
    }

    public MatchClub getAwayTeam() {
        Long __key = this.awayTeamId;
        if (awayTeam__resolvedKey == null || !awayTeam__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MatchClubDao targetDao = daoSession.getMatchClubDao();
            MatchClub awayTeamNew = targetDao.load(__key);
            synchronized (this) {
                awayTeam = awayTeamNew;
                awayTeam__resolvedKey = __key;
            }
        }
        return awayTeam;
    }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

}
