/*
 * Holds one job listing row with its texts, links, dates, sort value and the ids of its company,
 * contact and location. Once its DAO attaches a session, the company, contact and location getters
 * load the related row by that id and cache it together with the key used, reloading when the id
 * changes. The match-criteria list is queried once and then kept. delete goes through the same
 * session's VacatureDao.
 */
package com.evlalin.steden.data;

import java.util.List;
import de.greenrobot.dao.DaoException;

/** Entity mapped to table "VACATURE". */
public class Vacature {

    Long id;
    String viewIdentifier;
    String identifier;
    String applyLinkedInUrl;
    String applyManualUrl;
    String applyUrl;
    String category;
    String criteria;
    String description;
    String salaryBenefits;
    String shortDescription;
    String title;
    String url;
    java.util.Date publishStartDate;
    java.util.Date publishEndDate;
    java.util.Date startDate;
    String shareText;
    String shareUrl;
    String youtubeVideo;
    String youtubeVideoId;
    Integer sort;
    Long companyId;
    Long contactId;
    Long locationId;

    private transient DaoSession daoSession;
    private transient VacatureDao myDao;
    private VacatureCompany company;
    /**
     * The companyId value the cached company was loaded for; null means nothing has been loaded
     * yet. The contact and location pairs below work the same way.
     */
    private Long company__resolvedKey;
    private VacatureContact contact;
    private Long contact__resolvedKey;
    private VacatureLocation location;
    private Long location__resolvedKey;
    /**
     * Filled on the first call to getMatchCriteriaRelations and kept afterwards.
     */
    private List<VacatureMatchRelation> matchCriteriaRelations;

    public Vacature() {
    }

    public Vacature(Long id, String viewIdentifier, String identifier, String applyLinkedInUrl, String applyManualUrl, String applyUrl, String category, String criteria, String description, String salaryBenefits, String shortDescription, String title, String url, java.util.Date publishStartDate, java.util.Date publishEndDate, java.util.Date startDate, String shareText, String shareUrl, String youtubeVideo, String youtubeVideoId, Integer sort, Long companyId, Long contactId, Long locationId) {
        this.id = id;
        this.viewIdentifier = viewIdentifier;
        this.identifier = identifier;
        this.applyLinkedInUrl = applyLinkedInUrl;
        this.applyManualUrl = applyManualUrl;
        this.applyUrl = applyUrl;
        this.category = category;
        this.criteria = criteria;
        this.description = description;
        this.salaryBenefits = salaryBenefits;
        this.shortDescription = shortDescription;
        this.title = title;
        this.url = url;
        this.publishStartDate = publishStartDate;
        this.publishEndDate = publishEndDate;
        this.startDate = startDate;
        this.shareText = shareText;
        this.shareUrl = shareUrl;
        this.youtubeVideo = youtubeVideo;
        this.youtubeVideoId = youtubeVideoId;
        this.sort = sort;
        this.companyId = companyId;
        this.contactId = contactId;
        this.locationId = locationId;
    }

    /**
     * Passing null detaches the entity: both the session and the DAO are cleared. After that,
     * delete and any getter that still needs to load will throw.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getVacatureDao() : null;
    }

    public Long getId() { return id; }
    public String getViewIdentifier() { return viewIdentifier; }
    public String getApplyLinkedInUrl() { return applyLinkedInUrl; }
    public String getApplyManualUrl() { return applyManualUrl; }
    public String getCriteria() { return criteria; }
    public String getDescription() { return description; }
    public String getSalaryBenefits() { return salaryBenefits; }
    public String getShortDescription() { return shortDescription; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public java.util.Date getPublishStartDate() { return publishStartDate; }
    public java.util.Date getStartDate() { return startDate; }
    public String getShareText() { return shareText; }
    public String getShareUrl() { return shareUrl; }
    public String getYoutubeVideoId() { return youtubeVideoId; }

    public VacatureCompany getCompany() {
        Long __key = this.companyId;
        // Reloads when nothing has been loaded yet or companyId has changed since. For example,
        // after companyId goes from 3 to 5, the next call loads company 5; with the same id, the
        // cached object is returned without a query. A null companyId never matches, so each call
        // loads again.
        if (company__resolvedKey == null || !company__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VacatureCompanyDao targetDao = daoSession.getVacatureCompanyDao();
            // The load happens outside the lock; only storing the result and its key is
            // synchronized, so the two fields are set together under the lock.
            VacatureCompany companyNew = targetDao.load(__key);
            synchronized (this) {
                company = companyNew;
                company__resolvedKey = __key;
            }
        }
        return company;
    }

    public VacatureContact getContact() {
        Long __key = this.contactId;
        // Same key check as getCompany, against contactId.
        if (contact__resolvedKey == null || !contact__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VacatureContactDao targetDao = daoSession.getVacatureContactDao();
            VacatureContact contactNew = targetDao.load(__key);
            synchronized (this) {
                contact = contactNew;
                contact__resolvedKey = __key;
            }
        }
        return contact;
    }

    public VacatureLocation getLocation() {
        Long __key = this.locationId;
        if (location__resolvedKey == null || !location__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VacatureLocationDao targetDao = daoSession.getVacatureLocationDao();
            VacatureLocation locationNew = targetDao.load(__key);
            synchronized (this) {
                location = locationNew;
                location__resolvedKey = __key;
            }
        }
        return location;
    }

    public List<VacatureMatchRelation> getMatchCriteriaRelations() {
        if (matchCriteriaRelations == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VacatureMatchRelationDao targetDao = daoSession.getVacatureMatchRelationDao();
            // Relations are queried by this entity's id. A second null check under the lock keeps
            // the first stored list if two threads load at once. The list is not refreshed later,
            // even if the relations change.
            List<VacatureMatchRelation> matchCriteriaRelationsNew = targetDao._queryVacature_MatchCriteriaRelations(id);
            synchronized (this) {
                if (matchCriteriaRelations == null) {
                    matchCriteriaRelations = matchCriteriaRelationsNew;
                }
            }
        }
        return matchCriteriaRelations;
    }

    public void delete() {
        // delete needs the DAO set by __setDaoSession, so an entity the session never attached
        // throws here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

}
