/*
 * Database entity for one ad group row. Once it is attached to a DAO session, it can lazily load
 * its linked view entries and delete itself. AdGroupDao hands in the session when it attaches the
 * entity, and getViewLinks and delete both throw DaoException until that has happened.
 */
package com.evlalin.steden.data;

import java.util.List;
import de.greenrobot.dao.DaoException;

/** Entity mapped to table "AD_GROUP". */
public class AdGroup {

    Long id;
    Long position;
    String parentIdentifier;
    String title;

    private transient DaoSession daoSession;
    private transient AdGroupDao myDao;
    /**
     * Cache for the link list; it stays null until the first getViewLinks call, and after that the
     * same list is returned.
     */
    private List<AdGroupViewLink> viewLinks;

    public AdGroup() {
    }

    public AdGroup(Long id, Long position, String parentIdentifier, String title) {
        this.id = id;
        this.position = position;
        this.parentIdentifier = parentIdentifier;
        this.title = title;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAdGroupDao() : null;
    }

    public Long getId() { return id; }
    public Long getPosition() { return position; }

    /**
     * The query runs outside the lock and only the first result to reach the synchronized block is
     * kept, so concurrent callers may both query but all receive one shared list.
     */
    public List<AdGroupViewLink> getViewLinks() {
        if (viewLinks == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AdGroupViewLinkDao targetDao = daoSession.getAdGroupViewLinkDao();
            List<AdGroupViewLink> viewLinksNew = targetDao._queryAdGroup_ViewLinks(id);
            synchronized (this) {
                if (viewLinks == null) {
                    viewLinks = viewLinksNew;
                }
            }
        }
        return viewLinks;
    }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

}
