/*
 * Holds one MOVIE_RELATION row linking a cinema id and a movie id under a view identifier. It
 * keeps only its own DAO, set by MovieRelationDao on attach, for delete, which throws while the
 * entity is detached.
 */
package com.evlalin.steden.data;

import de.greenrobot.dao.DaoException;

/** Entity mapped to table "MOVIE_RELATION". */
public class MovieRelation {

    Long id;
    String viewIdentifier;
    Long cinemaId;
    Long movieId;

    private transient MovieRelationDao myDao;

    public MovieRelation() {
    }

    public MovieRelation(Long id, String viewIdentifier, Long cinemaId, Long movieId) {
        this.id = id;
        this.viewIdentifier = viewIdentifier;
        this.cinemaId = cinemaId;
        this.movieId = movieId;
    }

    public void __setDaoSession(DaoSession daoSession) {
        myDao = daoSession != null ? daoSession.getMovieRelationDao() : null;
    }

    public Long getMovieId() { return movieId; }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

}
