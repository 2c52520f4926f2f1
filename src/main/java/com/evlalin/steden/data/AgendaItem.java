/*
 * Database entity for one agenda item row: title, author, dates and times, location, text, several
 * URLs, price, flag and two optional yes-or-no markers. When AgendaItemDao attaches it to a
 * session, it can lazily load its image relations, which are looked up by both its view identifier
 * and its id. It has no delete method. Fields such as startTime, endTime, guid, promotion and
 * lastMinute have no getter here and are read directly by code in the same package, as
 * AgendaItemDao does.
 */
package com.evlalin.steden.data;

import java.util.List;
import de.greenrobot.dao.DaoException;

/** Entity mapped to table "AGENDA_ITEM". */
public class AgendaItem {

    Long id;
    String viewIdentifier;
    String title;
    String author;
    java.util.Date startDate;
    java.util.Date endDate;
    /**
     * Times are kept as separate strings beside the Date fields, so nothing here ties a start time
     * to its start date.
     */
    String startTime;
    String endTime;
    String guid;
    String location;
    String description;
    String content;
    String url;
    String parseUrl;
    String shareText;
    String shareUrl;
    String ticketUrl;
    String price;
    String flag;
    /**
     * Boxed Booleans: null means no value was stored, which is distinct from false.
     */
    Boolean promotion;
    Boolean lastMinute;

    private transient DaoSession daoSession;
    /**
     * Stays null until the first getImageRelations call fills it; the list is then kept for the
     * life of this object.
     */
    private List<ImageRelation> imageRelations;

    public AgendaItem() {
    }

    public AgendaItem(Long id, String viewIdentifier, String title, String author, java.util.Date startDate, java.util.Date endDate, String startTime, String endTime, String guid, String location, String description, String content, String url, String parseUrl, String shareText, String shareUrl, String ticketUrl, String price, String flag, Boolean promotion, Boolean lastMinute) {
        this.id = id;
        this.viewIdentifier = viewIdentifier;
        this.title = title;
        this.author = author;
        this.startDate = startDate;
        this.endDate = endDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.guid = guid;
        this.location = location;
        this.description = description;
        this.content = content;
        this.url = url;
        this.parseUrl = parseUrl;
        this.shareText = shareText;
        this.shareUrl = shareUrl;
        this.ticketUrl = ticketUrl;
        this.price = price;
        this.flag = flag;
        this.promotion = promotion;
        this.lastMinute = lastMinute;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() { return id; }
    public String getViewIdentifier() { return viewIdentifier; }
    public String getTitle() { return title; }
    public String getAuthor() { return author; }
    public java.util.Date getStartDate() { return startDate; }
    public java.util.Date getEndDate() { return endDate; }
    public String getLocation() { return location; }
    public String getDescription() { return description; }
    public String getContent() { return content; }
    public String getUrl() { return url; }
    public String getParseUrl() { return parseUrl; }
    public String getShareText() { return shareText; }
    public String getShareUrl() { return shareUrl; }
    public String getTicketUrl() { return ticketUrl; }
    public String getPrice() { return price; }
    public String getFlag() { return flag; }

    /**
     * Throws DaoException if no session is attached. Two threads may both run the query, but only
     * the first result to enter the synchronized block is stored, and both get that result.
     */
    public List<ImageRelation> getImageRelations() {
        if (imageRelations == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ImageRelationDao targetDao = daoSession.getImageRelationDao();
            List<ImageRelation> imageRelationsNew = targetDao._queryAgendaItem_ImageRelations(viewIdentifier, id);
            synchronized (this) {
                if (imageRelations == null) {
                    imageRelations = imageRelationsNew;
                }
            }
        }
        return imageRelations;
    }

}
