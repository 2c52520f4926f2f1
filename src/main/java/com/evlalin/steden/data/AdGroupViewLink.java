/*
 * Database entity for one row that links a view identifier to an ad group by adGroupId; once
 * attached to a session it can delete itself.
 */
package com.evlalin.steden.data;

import de.greenrobot.dao.DaoException;

/** Entity mapped to table "AD_GROUP_VIEW_LINK". */
public class AdGroupViewLink {

    Long id;
    String viewIdentifier;
    Long adGroupId;

    private transient AdGroupViewLinkDao myDao;

    public AdGroupViewLink() {
    }

    public AdGroupViewLink(Long id, String viewIdentifier, Long adGroupId) {
        this.id = id;
        this.viewIdentifier = viewIdentifier;
        this.adGroupId = adGroupId;
    }

    /**
     * AdGroupViewLinkDao calls this on attach; passing null detaches the entity, after which
     * delete throws DaoException.
     */
    public void __setDaoSession(DaoSession daoSession) {
        myDao = daoSession != null ? daoSession.getAdGroupViewLinkDao() : null;
    }

    public String getViewIdentifier() { return viewIdentifier; }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

}
