/*
 * Holds one NEWS_ITEM row with its text fields and date. Once NewsItemDao attaches it, it can
 * delete itself and lazily fetch its image relations through ImageRelationDao, passing its own
 * viewIdentifier and id. The relation list is loaded on the first call and then kept; nothing here
 * clears it, so later table changes are not seen by this object.
 */
package com.evlalin.steden.data;

import java.util.List;
import de.greenrobot.dao.DaoException;

/** Entity mapped to table "NEWS_ITEM". */
public class NewsItem {

    Long id;
    String viewIdentifier;
    String title;
    String author;
    java.util.Date date;
    String guid;
    String description;
    String url;
    String content;
    String category;
    String parseUrl;
    String shareText;
    String shareUrl;

    private transient DaoSession daoSession;
    private transient NewsItemDao myDao;
    /**
     * Stays null until getImageRelations first loads it.
     */
    private List<ImageRelation> imageRelations;

    public NewsItem() {
    }

    public NewsItem(Long id, String viewIdentifier, String title, String author, java.util.Date date, String guid, String description, String url, String content, String category, String parseUrl, String shareText, String shareUrl) {
        this.id = id;
        this.viewIdentifier = viewIdentifier;
        this.title = title;
        this.author = author;
        this.date = date;
        this.guid = guid;
        this.description = description;
        this.url = url;
        this.content = content;
        this.category = category;
        this.parseUrl = parseUrl;
        this.shareText = shareText;
        this.shareUrl = shareUrl;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getNewsItemDao() : null;
    }

    public Long getId() { return id; }
    public String getViewIdentifier() { return viewIdentifier; }
    public String getTitle() { return title; }
    public String getAuthor() { return author; }
    public java.util.Date getDate() { return date; }
    public String getDescription() { return description; }
    public String getUrl() { return url; }
    public String getContent() { return content; }
    public String getParseUrl() { return parseUrl; }
    public String getShareText() { return shareText; }
    public String getShareUrl() { return shareUrl; }

    public List<ImageRelation> getImageRelations() {
        // The query runs outside the lock, and the second null check inside it keeps the first
        // stored list when two threads load at once, so every later caller gets that same list
        // object.
        if (imageRelations == null) {
            // A NewsItem built by its constructor and not yet inserted or loaded through the DAO
            // has no session and fails here.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ImageRelationDao targetDao = daoSession.getImageRelationDao();
            List<ImageRelation> imageRelationsNew = targetDao._queryNewsItem_ImageRelations(viewIdentifier, id);
            synchronized (this) {
                if (imageRelations == null) {
                    imageRelations = imageRelationsNew;
                }
            }
        }
        return imageRelations;
    }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

}
