/*
 * Holds one row of the CINEMA_MOVIE table in package-visible fields, which CinemaMovieDao reads
 * and writes directly. The poster Image is loaded lazily through the DaoSession that the DAO
 * attaches. getPoster therefore works only on an entity the DAO has attached, and otherwise throws
 * DaoException.
 */
package com.evlalin.steden.data;

import de.greenrobot.dao.DaoException;

/** Entity mapped to table "CINEMA_MOVIE". */
public class CinemaMovie {

    Long id;
    java.util.Date date;
    Integer rating;
    String ticketUrl;
    String title;
    Long posterId;

    private transient DaoSession daoSession;
    private Image poster;
    /**
     * Key the cached poster was loaded for. It starts as null and is compared with posterId on
     * every getPoster call, so changing posterId makes the next call reload.
     */
    private Long poster__resolvedKey;

    public CinemaMovie() {
    }

    public CinemaMovie(Long id, java.util.Date date, Integer rating, String ticketUrl, String title, Long posterId) {
        this.id = id;
        this.date = date;
        this.rating = rating;
        this.ticketUrl = ticketUrl;
        this.title = title;
        this.posterId = posterId;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() { return id; }
    public java.util.Date getDate() { return date; }
    public Integer getRating() { return rating; }
    public String getTicketUrl() { return ticketUrl; }
    public String getTitle() { return title; }

    public Image getPoster() {
        Long __key = this.posterId;
        // Loads only when no poster has been resolved yet or posterId no longer equals the
        // resolved key. For example, with a resolved key of 7 and posterId now 9, the call runs
        // load(9).
        if (poster__resolvedKey == null || !poster__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ImageDao targetDao = daoSession.getImageDao();
            Image posterNew = targetDao.load(__key);
            // The image and its key are stored together under the lock, so another thread never
            // sees a new poster paired with the old key.
            synchronized (this) {
                poster = posterNew;
                poster__resolvedKey = __key;
            }
        }
        return poster;
    }

}
