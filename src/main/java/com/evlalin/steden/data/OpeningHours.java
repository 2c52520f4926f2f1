/*
 * Holds one row of opening hours: a day, start and end strings, a closed flag, and the venue and
 * view it belongs to. OpeningHoursDao fills the package-private fields straight from a cursor and
 * then attaches the object, which gives it the DAO that delete uses.
 */
package com.evlalin.steden.data;

import de.greenrobot.dao.DaoException;

/** Entity mapped to table "OPENING_HOURS". */
public class OpeningHours {

    Long id;
    String viewIdentifier;
    Long venueId;
    Boolean closed;
    Integer day;
    String start;
    String end;

    private transient OpeningHoursDao myDao;

    public OpeningHours() {
    }

    public OpeningHours(Long id, String viewIdentifier, Long venueId, Boolean closed, Integer day, String start, String end) {
        this.id = id;
        this.viewIdentifier = viewIdentifier;
        this.venueId = venueId;
        this.closed = closed;
        this.day = day;
        this.start = start;
        this.end = end;
    }

    public void __setDaoSession(DaoSession daoSession) {
        myDao = daoSession != null ? daoSession.getOpeningHoursDao() : null;
    }

    public Boolean getClosed() { return closed; }
    public Integer getDay() { return day; }
    public String getStart() { return start; }
    public String getEnd() { return end; }

    /**
     * Works only after the DAO has attached this object; an instance built by hand and never
     * attached throws here.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

}
