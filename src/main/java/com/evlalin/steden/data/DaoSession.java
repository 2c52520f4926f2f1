/*
 * Builds and owns one DAO per entity table over a single SQLiteDatabase and exposes each through a
 * getter. For every DAO the constructor takes that DAO's config from the shared map, clones it,
 * sets up the clone's identity scope with the given type, constructs the DAO with this session and
 * registers it under its entity class with the base session. Attached entities reach other tables
 * through these getters; Coupon and ImageRelation, for example, load images via getImageDao. The
 * map must hold a config for every DAO class listed, and every DAO field is set only once the
 * constructor returns.
 */
package com.evlalin.steden.data;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/** Holds the DAO of every entity of the schema, each with its identity scope. */
public class DaoSession extends AbstractDaoSession {

    /**
     * One final DAO per entity, each assigned exactly once in the constructor; the getters below
     * return these same instances for the life of the session.
     */
    private final AppViewDao appViewDao;
    private final ViewAppDao viewAppDao;
    private final PreloadDao preloadDao;
    private final ImageDao imageDao;
    private final AdGroupDao adGroupDao;
    private final AdGroupViewLinkDao adGroupViewLinkDao;
    private final CookieDao cookieDao;
    private final CookieRelationDao cookieRelationDao;
    private final TodayViewRelationDao todayViewRelationDao;
    private final VenueDao venueDao;
    private final ImageRelationDao imageRelationDao;
    private final OpeningHoursDao openingHoursDao;
    private final VenueButtonDao venueButtonDao;
    private final CouponDao couponDao;
    private final WeatherDao weatherDao;
    private final CinemaMovieDao cinemaMovieDao;
    private final MovieRelationDao movieRelationDao;
    private final P2000ItemDao p2000ItemDao;
    private final CityAppItemDao cityAppItemDao;
    private final ContactDataDao contactDataDao;
    private final AppDataDao appDataDao;
    private final LanguageAppDataDao languageAppDataDao;
    private final NewsItemDao newsItemDao;
    private final MatchClubDao matchClubDao;
    private final MatchDao matchDao;
    private final AgendaItemDao agendaItemDao;
    private final VacatureDao vacatureDao;
    private final VacatureMatchCriteriaDao vacatureMatchCriteriaDao;
    private final VacatureMatchRelationDao vacatureMatchRelationDao;
    private final VacatureCompanyDao vacatureCompanyDao;
    private final VacatureContactDao vacatureContactDao;
    private final VacatureLocationDao vacatureLocationDao;

    /**
     * daoConfigMap.get returns null for a DAO class missing from the map, and the clone() call on
     * that result then throws a NullPointerException, so the map must cover all thirty-two DAO
     * classes.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session is given the one database that all DAOs registered below work on.
        super(db);

        // Each block follows the same steps: fetch the config, clone it, initialize the clone's
        // identity scope with type, then build and register the DAO. With
        // IdentityScopeType.Session, loading the same key twice through this session returns the
        // same object; with None, each load builds a new one.
        DaoConfig appViewDaoConfig = daoConfigMap.get(AppViewDao.class).clone();
        appViewDaoConfig.initIdentityScope(type);
        // The DAO receives this session before the constructor has finished, so a DAO constructor
        // must not use getters for DAOs built later, whose fields are still null at that point.
        appViewDao = new AppViewDao(appViewDaoConfig, this);
        // registerDao ties the entity class to its DAO, so the base session's generic calls that
        // take an entity or an entity class can find the right DAO.
        registerDao(AppView.class, appViewDao);

        DaoConfig viewAppDaoConfig = daoConfigMap.get(ViewAppDao.class).clone();
        viewAppDaoConfig.initIdentityScope(type);
        viewAppDao = new ViewAppDao(viewAppDaoConfig, this);
        registerDao(ViewApp.class, viewAppDao);

        DaoConfig preloadDaoConfig = daoConfigMap.get(PreloadDao.class).clone();
        preloadDaoConfig.initIdentityScope(type);
        preloadDao = new PreloadDao(preloadDaoConfig, this);
        registerDao(Preload.class, preloadDao);

        // ImageDao is the DAO that Coupon.getCouponImage and ImageRelation.getImage load from
        // through getImageDao.
        DaoConfig imageDaoConfig = daoConfigMap.get(ImageDao.class).clone();
        imageDaoConfig.initIdentityScope(type);
        imageDao = new ImageDao(imageDaoConfig, this);
        registerDao(Image.class, imageDao);

        DaoConfig adGroupDaoConfig = daoConfigMap.get(AdGroupDao.class).clone();
        adGroupDaoConfig.initIdentityScope(type);
        adGroupDao = new AdGroupDao(adGroupDaoConfig, this);
        registerDao(AdGroup.class, adGroupDao);

        DaoConfig adGroupViewLinkDaoConfig = daoConfigMap.get(AdGroupViewLinkDao.class).clone();
        adGroupViewLinkDaoConfig.initIdentityScope(type);
        adGroupViewLinkDao = new AdGroupViewLinkDao(adGroupViewLinkDaoConfig, this);
        registerDao(AdGroupViewLink.class, adGroupViewLinkDao);

        DaoConfig cookieDaoConfig = daoConfigMap.get(CookieDao.class).clone();
        cookieDaoConfig.initIdentityScope(type);
        cookieDao = new CookieDao(cookieDaoConfig, this);
        registerDao(Cookie.class, cookieDao);

        // CookieRelationDao keeps this session and hands it to every CookieRelation it attaches.
        DaoConfig cookieRelationDaoConfig = daoConfigMap.get(CookieRelationDao.class).clone();
        cookieRelationDaoConfig.initIdentityScope(type);
        cookieRelationDao = new CookieRelationDao(cookieRelationDaoConfig, this);
        registerDao(CookieRelation.class, cookieRelationDao);

        DaoConfig todayViewRelationDaoConfig = daoConfigMap.get(TodayViewRelationDao.class).clone();
        todayViewRelationDaoConfig.initIdentityScope(type);
        todayViewRelationDao = new TodayViewRelationDao(todayViewRelationDaoConfig, this);
        registerDao(TodayViewRelation.class, todayViewRelationDao);

        DaoConfig venueDaoConfig = daoConfigMap.get(VenueDao.class).clone();
        venueDaoConfig.initIdentityScope(type);
        venueDao = new VenueDao(venueDaoConfig, this);
        registerDao(Venue.class, venueDao);

        // ImageRelationDao keeps this session for its entities, whose getImage calls getImageDao
        // and whose delete calls getImageRelationDao.
        DaoConfig imageRelationDaoConfig = daoConfigMap.get(ImageRelationDao.class).clone();
        imageRelationDaoConfig.initIdentityScope(type);
        imageRelationDao = new ImageRelationDao(imageRelationDaoConfig, this);
        registerDao(ImageRelation.class, imageRelationDao);

        DaoConfig openingHoursDaoConfig = daoConfigMap.get(OpeningHoursDao.class).clone();
        openingHoursDaoConfig.initIdentityScope(type);
        openingHoursDao = new OpeningHoursDao(openingHoursDaoConfig, this);
        registerDao(OpeningHours.class, openingHoursDao);

        DaoConfig venueButtonDaoConfig = daoConfigMap.get(VenueButtonDao.class).clone();
        venueButtonDaoConfig.initIdentityScope(type);
        venueButtonDao = new VenueButtonDao(venueButtonDaoConfig, this);
        registerDao(VenueButton.class, venueButtonDao);

        // CouponDao is what Coupon.__setDaoSession fetches through getCouponDao, and it backs
        // Coupon.delete.
        DaoConfig couponDaoConfig = daoConfigMap.get(CouponDao.class).clone();
        couponDaoConfig.initIdentityScope(type);
        couponDao = new CouponDao(couponDaoConfig, this);
        registerDao(Coupon.class, couponDao);

        DaoConfig weatherDaoConfig = daoConfigMap.get(WeatherDao.class).clone();
        weatherDaoConfig.initIdentityScope(type);
        weatherDao = new WeatherDao(weatherDaoConfig, this);
        registerDao(Weather.class, weatherDao);

        DaoConfig cinemaMovieDaoConfig = daoConfigMap.get(CinemaMovieDao.class).clone();
        cinemaMovieDaoConfig.initIdentityScope(type);
        cinemaMovieDao = new CinemaMovieDao(cinemaMovieDaoConfig, this);
        registerDao(CinemaMovie.class, cinemaMovieDao);

        DaoConfig movieRelationDaoConfig = daoConfigMap.get(MovieRelationDao.class).clone();
        movieRelationDaoConfig.initIdentityScope(type);
        movieRelationDao = new MovieRelationDao(movieRelationDaoConfig, this);
        registerDao(MovieRelation.class, movieRelationDao);

        DaoConfig p2000ItemDaoConfig = daoConfigMap.get(P2000ItemDao.class).clone();
        p2000ItemDaoConfig.initIdentityScope(type);
        p2000ItemDao = new P2000ItemDao(p2000ItemDaoConfig, this);
        registerDao(P2000Item.class, p2000ItemDao);

        DaoConfig cityAppItemDaoConfig = daoConfigMap.get(CityAppItemDao.class).clone();
        cityAppItemDaoConfig.initIdentityScope(type);
        cityAppItemDao = new CityAppItemDao(cityAppItemDaoConfig, this);
        registerDao(CityAppItem.class, cityAppItemDao);

        DaoConfig contactDataDaoConfig = daoConfigMap.get(ContactDataDao.class).clone();
        contactDataDaoConfig.initIdentityScope(type);
        contactDataDao = new ContactDataDao(contactDataDaoConfig, this);
        registerDao(ContactData.class, contactDataDao);

        DaoConfig appDataDaoConfig = daoConfigMap.get(AppDataDao.class).clone();
        appDataDaoConfig.initIdentityScope(type);
        appDataDao = new AppDataDao(appDataDaoConfig, this);
        registerDao(AppData.class, appDataDao);

        DaoConfig languageAppDataDaoConfig = daoConfigMap.get(LanguageAppDataDao.class).clone();
        languageAppDataDaoConfig.initIdentityScope(type);
        languageAppDataDao = new LanguageAppDataDao(languageAppDataDaoConfig, this);
        registerDao(LanguageAppData.class, languageAppDataDao);

        DaoConfig newsItemDaoConfig = daoConfigMap.get(NewsItemDao.class).clone();
        newsItemDaoConfig.initIdentityScope(type);
        newsItemDao = new NewsItemDao(newsItemDaoConfig, this);
        registerDao(NewsItem.class, newsItemDao);

        DaoConfig matchClubDaoConfig = daoConfigMap.get(MatchClubDao.class).clone();
        matchClubDaoConfig.initIdentityScope(type);
        matchClubDao = new MatchClubDao(matchClubDaoConfig, this);
        registerDao(MatchClub.class, matchClubDao);

        DaoConfig matchDaoConfig = daoConfigMap.get(MatchDao.class).clone();
        matchDaoConfig.initIdentityScope(type);
        matchDao = new MatchDao(matchDaoConfig, this);
        registerDao(Match.class, matchDao);

        DaoConfig agendaItemDaoConfig = daoConfigMap.get(AgendaItemDao.class).clone();
        agendaItemDaoConfig.initIdentityScope(type);
        agendaItemDao = new AgendaItemDao(agendaItemDaoConfig, this);
        registerDao(AgendaItem.class, agendaItemDao);

        DaoConfig vacatureDaoConfig = daoConfigMap.get(VacatureDao.class).clone();
        vacatureDaoConfig.initIdentityScope(type);
        vacatureDao = new VacatureDao(vacatureDaoConfig, this);
        registerDao(Vacature.class, vacatureDao);

        DaoConfig vacatureMatchCriteriaDaoConfig = daoConfigMap.get(VacatureMatchCriteriaDao.class).clone();
        vacatureMatchCriteriaDaoConfig.initIdentityScope(type);
        vacatureMatchCriteriaDao = new VacatureMatchCriteriaDao(vacatureMatchCriteriaDaoConfig, this);
        registerDao(VacatureMatchCriteria.class, vacatureMatchCriteriaDao);

        DaoConfig vacatureMatchRelationDaoConfig = daoConfigMap.get(VacatureMatchRelationDao.class).clone();
        vacatureMatchRelationDaoConfig.initIdentityScope(type);
        vacatureMatchRelationDao = new VacatureMatchRelationDao(vacatureMatchRelationDaoConfig, this);
        registerDao(VacatureMatchRelation.class, vacatureMatchRelationDao);

        DaoConfig vacatureCompanyDaoConfig = daoConfigMap.get(VacatureCompanyDao.class).clone();
        vacatureCompanyDaoConfig.initIdentityScope(type);
        vacatureCompanyDao = new VacatureCompanyDao(vacatureCompanyDaoConfig, this);
        registerDao(VacatureCompany.class, vacatureCompanyDao);

        DaoConfig vacatureContactDaoConfig = daoConfigMap.get(VacatureContactDao.class).clone();
        vacatureContactDaoConfig.initIdentityScope(type);
        vacatureContactDao = new VacatureContactDao(vacatureContactDaoConfig, this);
        registerDao(VacatureContact.class, vacatureContactDao);

        // The last DAO built; only after this assignment are all final fields set.
        DaoConfig vacatureLocationDaoConfig = daoConfigMap.get(VacatureLocationDao.class).clone();
        vacatureLocationDaoConfig.initIdentityScope(type);
        vacatureLocationDao = new VacatureLocationDao(vacatureLocationDaoConfig, this);
        registerDao(VacatureLocation.class, vacatureLocationDao);
    }

    /**
     * Plain accessors for the DAOs built above; none is created lazily, so once the constructor
     * has returned they never return null.
     */
    public AppViewDao getAppViewDao() { return appViewDao; }
    public ViewAppDao getViewAppDao() { return viewAppDao; }
    public PreloadDao getPreloadDao() { return preloadDao; }
    public ImageDao getImageDao() { return imageDao; }
    public AdGroupDao getAdGroupDao() { return adGroupDao; }
    public AdGroupViewLinkDao getAdGroupViewLinkDao() { return adGroupViewLinkDao; }
    public CookieDao getCookieDao() { return cookieDao; }
    public CookieRelationDao getCookieRelationDao() { return cookieRelationDao; }
    public TodayViewRelationDao getTodayViewRelationDao() { return todayViewRelationDao; }
    public VenueDao getVenueDao() { return venueDao; }
    public ImageRelationDao getImageRelationDao() { return imageRelationDao; }
    public OpeningHoursDao getOpeningHoursDao() { return openingHoursDao; }
    public VenueButtonDao getVenueButtonDao() { return venueButtonDao; }
    public CouponDao getCouponDao() { return couponDao; }
    public WeatherDao getWeatherDao() { return weatherDao; }
    public CinemaMovieDao getCinemaMovieDao() { return cinemaMovieDao; }
    public MovieRelationDao getMovieRelationDao() { return movieRelationDao; }
    public P2000ItemDao getP2000ItemDao() { return p2000ItemDao; }
    public CityAppItemDao getCityAppItemDao() { return cityAppItemDao; }
    public ContactDataDao getContactDataDao() { return contactDataDao; }
    public AppDataDao getAppDataDao() { return appDataDao; }
    public LanguageAppDataDao getLanguageAppDataDao() { return languageAppDataDao; }
    public NewsItemDao getNewsItemDao() { return newsItemDao; }
    public MatchClubDao getMatchClubDao() { return matchClubDao; }
    public MatchDao getMatchDao() { return matchDao; }
    public AgendaItemDao getAgendaItemDao() { return agendaItemDao; }
    public VacatureDao getVacatureDao() { return vacatureDao; }
    public VacatureMatchCriteriaDao getVacatureMatchCriteriaDao() { return vacatureMatchCriteriaDao; }
    public VacatureMatchRelationDao getVacatureMatchRelationDao() { return vacatureMatchRelationDao; }
    public VacatureCompanyDao getVacatureCompanyDao() { return vacatureCompanyDao; }
    public VacatureContactDao getVacatureContactDao() { return vacatureContactDao; }
    public VacatureLocationDao getVacatureLocationDao() { return vacatureLocationDao; }

}
