/*
 * Holds one VACATURE_CONTACT row: contact strings plus a photoId that points into the table read
 * by ImageDao. VacatureContactDao fills the package-private fields directly and attaches a
 * DaoSession, which getPhoto needs in order to load the Image lazily and cache it against the key
 * it was loaded for.
 */
package com.evlalin.steden.data;

import de.greenrobot.dao.DaoException;

/** Entity mapped to table "VACATURE_CONTACT". */
public class VacatureContact {

    Long id;
    String identifier;
    String name;
    String phone;
    String email;
    String facebook;
    String function;
    String twitter;
    String linkedin;
    Long photoId;

    /**
     * Transient and set only through __setDaoSession; it stays null on a contact built by hand,
     * and then getPhoto throws DaoException.
     */
    private transient DaoSession daoSession;
    private Image photo;
    /**
     * The photoId the cached photo was loaded for; it is compared on every getPhoto call, so
     * changing photoId forces a reload.
     */
    private Long photo__resolvedKey;

    public VacatureContact() {
    }

    public VacatureContact(Long id, String identifier, String name, String phone, String email, String facebook, String function, String twitter, String linkedin, Long photoId) {
        this.id = id;
        this.identifier = identifier;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.facebook = facebook;
        this.function = function;
        this.twitter = twitter;
        this.linkedin = linkedin;
        this.photoId = photoId;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getName() { return name; }
    public String getPhone() { return phone; }
    public String getEmail() { return email; }
    public String getFacebook() { return facebook; }
    public String getFunction() { return function; }
    public String getTwitter() { return twitter; }
    public String getLinkedin() { return linkedin; }

    public Image getPhoto() {
        Long __key = this.photoId;
        // Reloads when nothing is cached yet or photoId has changed: if the photo was cached for 5
        // and photoId is now 7, it calls load(7). While photoId is null, the resolved key stays
        // null and this branch runs on every call.
        if (photo__resolvedKey == null || !photo__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ImageDao targetDao = daoSession.getImageDao();
            Image photoNew = targetDao.load(__key);
            // The photo and its key are written together under the instance lock, so they always
            // describe the same load.
            synchronized (this) {
                photo = photoNew;
                photo__resolvedKey = __key;
            }
        }
        return photo;
    }

}
