/*
 * Reads views, today's items, venues and the chosen city's name from the greenDAO session, and
 * removes stored content either wholesale or per view identifier. The delete helpers that take a
 * list of DTOs or identifiers keep the rows whose id appears in that list and delete the rest, so
 * a caller can pass freshly received items to prune whatever is no longer present; deleteAppView
 * passes empty lists to wipe a whole view. Child rows such as image relations, vacature match
 * relations, venue buttons and opening hours are removed either by their parent's helper or by
 * separate venue-keyed helpers, so callers must pair them. Every method fetches
 * CityApp.getDaoSession() on each use and keeps no state of its own.
 */
package com.evlalin.steden.api;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.dto.IdentifiedEntity;
import com.evlalin.steden.api.dto.schema.MatchDto;
import com.evlalin.steden.api.dto.schema.VenueDto;
import com.evlalin.steden.data.AdGroup;
import com.evlalin.steden.data.AdGroupViewLink;
import com.evlalin.steden.data.AdGroupViewLinkDao;
import com.evlalin.steden.data.AgendaItem;
import com.evlalin.steden.data.AgendaItemDao;
import com.evlalin.steden.data.AppData;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.AppViewDao;
import com.evlalin.steden.data.CityAppItem;
import com.evlalin.steden.data.CityAppItemDao;
import com.evlalin.steden.data.ContactData;
import com.evlalin.steden.data.ContactDataDao;
import com.evlalin.steden.data.Coupon;
import com.evlalin.steden.data.CouponDao;
import com.evlalin.steden.data.ImageRelation;
import com.evlalin.steden.data.ImageRelationDao;
import com.evlalin.steden.data.LanguageAppData;
import com.evlalin.steden.data.Match;
import com.evlalin.steden.data.MatchDao;
import com.evlalin.steden.data.NewsItem;
import com.evlalin.steden.data.NewsItemDao;
import com.evlalin.steden.data.OpeningHours;
import com.evlalin.steden.data.OpeningHoursDao;
import com.evlalin.steden.data.P2000Item;
import com.evlalin.steden.data.P2000ItemDao;
import com.evlalin.steden.data.TodayViewRelation;
import com.evlalin.steden.data.TodayViewRelationDao;
import com.evlalin.steden.data.Vacature;
import com.evlalin.steden.data.VacatureDao;
import com.evlalin.steden.data.VacatureMatchRelation;
import com.evlalin.steden.data.Venue;
import com.evlalin.steden.data.VenueButton;
import com.evlalin.steden.data.VenueButtonDao;
import com.evlalin.steden.data.VenueDao;
import com.evlalin.steden.data.ViewApp;
import com.evlalin.steden.data.ViewAppDao;
import com.evlalin.steden.data.Weather;
import com.evlalin.steden.data.WeatherDao;
import com.evlalin.steden.util.DatabaseHelper;
import com.evlalin.steden.util.AppPrefs;
import com.evlalin.steden.util.ViewType;
import com.evlalin.steden.util.SubviewType;
import com.evlalin.steden.util.ListUtils;
import com.evlalin.zaandam.android.R;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Static helpers that read and prune the local store through the DAOs from CityApp.getDaoSession(). Most
 * lookups and deletions are keyed by a view identifier, as stored with the rows.
 */
public class CityAppDataHelper {

    /**
     * Looks up the single view whose SubviewType column holds subviewType.getLowerName(). Any
     * exception is printed and turned into a null return, so callers must handle null. That
     * includes the one unique() throws when more than one row matches, and a null subviewType.
     */
    public static AppView getAppViewBySubviewType(SubviewType subviewType) {
        AppView ret = null;
        try {
            ret = CityApp.getDaoSession().getAppViewDao().queryBuilder().where(AppViewDao.Properties.SubviewType.eq(subviewType.getLowerName())).unique();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Collects today's content for the given relations, in relation order. Each relation's subview
     * is looked up by identifier, and depending on its view type the matching news items, agenda
     * items or vacatures are appended, each group newest first. Relations whose view is missing or
     * of another type add nothing. Matches of NIEUWS views are tracked separately: only the
     * earliest is put at the front, and only if it starts today, so the result holds at most one
     * Match.
     */
    public static List<Object> getTodayItems(List<TodayViewRelation> todayViewRelations) {
        // Builds the bounds of the current local day: from is today at 00:00:00.000 and to is
        // 23:59:59.000, both used as inclusive limits in the filters below.
        GregorianCalendar cal = ((GregorianCalendar) GregorianCalendar.getInstance());
        cal.set(GregorianCalendar.HOUR_OF_DAY, 0);
        cal.set(GregorianCalendar.MINUTE, 0);
        cal.set(GregorianCalendar.SECOND, 0);
        cal.set(GregorianCalendar.MILLISECOND, 0);
        Date from = cal.getTime();
        cal.set(GregorianCalendar.HOUR_OF_DAY, 23);
        cal.set(GregorianCalendar.SECOND, 59);
        cal.set(GregorianCalendar.MINUTE, 59);
        cal.set(GregorianCalendar.MILLISECOND, 0);
        Date to = cal.getTime();
        List<Object> ret = new LinkedList<Object>();
        Match earliestMatch = null;
        for (TodayViewRelation todayViewRelation : todayViewRelations) {
            AppView view = getAppViewByIdentifier(todayViewRelation.getSubViewIdentifier());
            if (view != null) {
                ViewType viewType = ViewType.fromName(view.getViewType());
                if (viewType == ViewType.NIEUWS) {
                    // A news item counts when its Date lies between the two bounds.
                    List<NewsItem> items = CityApp.getDaoSession().getNewsItemDao().queryBuilder().where(NewsItemDao.Properties.ViewIdentifier.eq(view.getIdentifier())).where(NewsItemDao.Properties.Date.between(from, to)).orderDesc(NewsItemDao.Properties.Date).list();
                    ret.addAll(items);
                    Match match = view.getMatch();
                    // Keeps the match with the earliest start across all news views; a view
                    // without a match leaves the current choice unchanged.
                    if (match != null && (earliestMatch == null || match.getStartDate().before(earliestMatch.getStartDate()))) {
                        earliestMatch = match;
                    }
                } else if (viewType == ViewType.AGENDA) {
                    // Agenda items count when their span overlaps today: they end at or after
                    // midnight and start no later than 23:59:59, so a multi-day event running
                    // through today is included.
                    List<AgendaItem> items = CityApp.getDaoSession().getAgendaItemDao().queryBuilder().where(AgendaItemDao.Properties.ViewIdentifier.eq(view.getIdentifier())).where(AgendaItemDao.Properties.EndDate.ge(from)).where(AgendaItemDao.Properties.StartDate.le(to)).orderDesc(AgendaItemDao.Properties.StartDate).list();
                    ret.addAll(items);
                } else if (viewType == ViewType.VACATURES) {
                    // Vacatures count only when their publication starts today.
                    List<Vacature> items = CityApp.getDaoSession().getVacatureDao().queryBuilder().where(VacatureDao.Properties.ViewIdentifier.eq(view.getIdentifier())).where(VacatureDao.Properties.PublishStartDate.ge(from)).where(VacatureDao.Properties.PublishStartDate.le(to)).orderDesc(VacatureDao.Properties.PublishStartDate).list();
                    ret.addAll(items);
                }
            }
        }
        // Both sides go through DatabaseHelper.getZeroTimeDate before equals, so the match's time
        // of day is ignored and only its date must equal today's.
        Date now = DatabaseHelper.getZeroTimeDate(new Date());
        if (earliestMatch != null && now.equals(DatabaseHelper.getZeroTimeDate(earliestMatch.getStartDate())))
            ret.add(0, earliestMatch);
        return ret;
    }

    /**
     * Empties every stored table inside one runInTx transaction, so an exception part way through
     * rolls back and leaves the data as it was. Ad groups and their view links are cleared in the
     * same transaction.
     */
    public static void deleteAllData() {
        CityApp.getDaoSession().runInTx(new Runnable() {

            @Override
            public void run() {
                // Erase database
                CityApp.getDaoSession().getViewAppDao().deleteAll();
                CityApp.getDaoSession().getLanguageAppDataDao().deleteAll();
                CityApp.getDaoSession().getAppViewDao().deleteAll();
                CityApp.getDaoSession().getNewsItemDao().deleteAll();
                CityApp.getDaoSession().getVacatureLocationDao().deleteAll();
                CityApp.getDaoSession().getVacatureContactDao().deleteAll();
                CityApp.getDaoSession().getVacatureCompanyDao().deleteAll();
                CityApp.getDaoSession().getVacatureMatchRelationDao().deleteAll();
                CityApp.getDaoSession().getVacatureMatchCriteriaDao().deleteAll();
                CityApp.getDaoSession().getVacatureDao().deleteAll();
                CityApp.getDaoSession().getAgendaItemDao().deleteAll();
                CityApp.getDaoSession().getMatchDao().deleteAll();
                CityApp.getDaoSession().getMatchClubDao().deleteAll();
                CityApp.getDaoSession().getNewsItemDao().deleteAll();
                CityApp.getDaoSession().getContactDataDao().deleteAll();
                CityApp.getDaoSession().getCityAppItemDao().deleteAll();
                CityApp.getDaoSession().getP2000ItemDao().deleteAll();
                CityApp.getDaoSession().getMovieRelationDao().deleteAll();
                CityApp.getDaoSession().getCinemaMovieDao().deleteAll();
                CityApp.getDaoSession().getWeatherDao().deleteAll();
                CityApp.getDaoSession().getCouponDao().deleteAll();
                CityApp.getDaoSession().getVenueButtonDao().deleteAll();
                CityApp.getDaoSession().getOpeningHoursDao().deleteAll();
                CityApp.getDaoSession().getImageRelationDao().deleteAll();
                CityApp.getDaoSession().getVenueDao().deleteAll();
                CityApp.getDaoSession().getTodayViewRelationDao().deleteAll();
                CityApp.getDaoSession().getAppViewDao().deleteAll();

                // Erase ad groups

                CityApp.getDaoSession().getAdGroupDao().deleteAll();
                CityApp.getDaoSession().getAdGroupViewLinkDao().deleteAll();
            }

        });
    }

    /**
     * Removes the view links that carry the ad group's id before the group row itself, so no link
     * is left pointing at a deleted group.
     */
    public static void deleteAdGroup(AdGroup adGroup) {
        List<AdGroupViewLink> links = CityApp.getDaoSession().getAdGroupViewLinkDao().queryBuilder().where(AdGroupViewLinkDao.Properties.AdGroupId.eq(adGroup.getId())).list();
        for (AdGroupViewLink link : links) {
            link.delete();
        }

        // Delete the ad group itself
        adGroup.delete();
    }

    public static void deleteAppData(AppData entity) {
        entity.delete();
    }

    /**
     * Deletes the view row, then everything stored under its identifier. Empty keep-lists make
     * deleteNewsItems, deleteAgendaItems, deleteMatches, deleteTodayViewRelations and deleteVenues
     * remove every row for the view. Only coupons without an item id are removed here.
     */
    public static void deleteAppView(AppView view) {
        view.delete();

        deleteCouponsWithoutItem(view.getIdentifier());
        deleteNewsItems(view.getIdentifier(), new LinkedList<IdentifiedEntity>());
        deleteAgendaItems(view.getIdentifier(), new LinkedList<IdentifiedEntity>());
        deleteVenues(view.getIdentifier(), new LinkedList<VenueDto>());
        // Opening hours are removed here for the whole view, whatever their venue id, unlike
        // deleteOpeningHours, which also filters by venue.
        for (OpeningHours openingHours : CityApp.getDaoSession().getOpeningHoursDao().queryBuilder().where(OpeningHoursDao.Properties.ViewIdentifier.eq(view.getIdentifier())).list()) {
            openingHours.delete();
        }
        deleteViewApps(view.getIdentifier());
        deleteCityAppItems(view.getIdentifier());
        deleteContactData(view.getIdentifier());
        deleteMatches(view.getIdentifier(), new LinkedList<MatchDto>());
        deleteP2000Items(view.getIdentifier());
        deleteTodayViewRelations(view.getIdentifier(), new LinkedList<String>());
        deleteVacatures(view.getIdentifier());
        deleteWeather(view.getIdentifier());
    }

    /**
     * Matches on VenueId alone, so the venue's buttons are removed whatever view they were stored
     * under.
     */
    public static void deleteVenueButtons(Long venueId) {
        List<VenueButton> venueButtons = CityApp.getDaoSession().getVenueButtonDao().queryBuilder().where(VenueButtonDao.Properties.VenueId.eq(venueId)).list();
        for (VenueButton venueButton : venueButtons) {
            CityApp.getDaoSession().getVenueButtonDao().delete(venueButton);
        }
    }

    /**
     * Matches on the ParentView column rather than on a ViewIdentifier column, so the apps listed
     * under the view are the ones removed.
     */
    public static void deleteViewApps(String viewIdentifier) {
        List<ViewApp> apps = CityApp.getDaoSession().getViewAppDao().queryBuilder().where(ViewAppDao.Properties.ParentView.eq(viewIdentifier)).list();
        for (ViewApp viewApp : apps) {
            CityApp.getDaoSession().getViewAppDao().delete(viewApp);
        }

    }

    /**
     * Removes the coupons of one venue within one view: ItemId must equal venueId and the view
     * identifier must match. Coupons with no item id are handled by deleteCouponsWithoutItem.
     */
    public static void deleteCoupons(String viewIdentifier, long venueId) {
        List<Coupon> coupons = CityApp.getDaoSession().getCouponDao().queryBuilder().where(CouponDao.Properties.ItemId.eq(venueId)).where(CouponDao.Properties.ViewIdentifier.eq(viewIdentifier)).list();
        for (Coupon coupon : coupons) {
            coupon.delete();
        }
    }

    /**
     * Keeps each stored news item of the view whose id equals the id of some entity in newsItems,
     * and deletes the rest together with their image relations. Example: stored ids 1, 2 and 3
     * with a list holding only id 2 deletes items 1 and 3. The scan is nested, so the cost grows
     * with stored count times list size.
     */
    public static void deleteNewsItems(String viewIdentifier, List<? extends IdentifiedEntity> newsItems) {
        List<NewsItem> items = CityApp.getDaoSession().getNewsItemDao().queryBuilder().where(NewsItemDao.Properties.ViewIdentifier.eq(viewIdentifier)).list();
        for (NewsItem item : items) {
            boolean delete = true;
            for (IdentifiedEntity newsItem : newsItems) {
                if (newsItem.getId().equals(item.getId())) {
                    delete = false;
                    break;
                }
            }

            if (delete) {
                item.delete();
                List<ImageRelation> relations = item.getImageRelations();
                for (ImageRelation relation : relations) {
                    relation.delete();
                }
            }

        }
    }

    /**
     * Same keep-list rule as deleteNewsItems, for the view's agenda items and their image
     * relations. An empty list deletes them all.
     */
    public static void deleteAgendaItems(String viewIdentifier, List<? extends IdentifiedEntity> agendaItems) {
        List<AgendaItem> items = CityApp.getDaoSession().getAgendaItemDao().queryBuilder().where(AgendaItemDao.Properties.ViewIdentifier.eq(viewIdentifier)).list();
        for (AgendaItem item : items) {
            boolean delete = true;
            for (IdentifiedEntity agendaItem : agendaItems) {
                if (agendaItem.getId().equals(item.getId())) {
                    delete = false;
                    break;
                }
            }

            if (delete) {
                CityApp.getDaoSession().getAgendaItemDao().delete(item);
                List<ImageRelation> relations = item.getImageRelations();
                for (ImageRelation relation : relations) {
                    relation.delete();
                }
            }

        }
    }

    /**
     * Uses list() rather than unique(), so several views sharing the identifier are not an error
     * here; ListUtils.firstOrNull picks from them.
     */
    public static AppView getAppViewByIdentifier(String identifier) {
        return ListUtils.firstOrNull(CityApp.getDaoSession().getAppViewDao().queryBuilder().where(AppViewDao.Properties.Identifier.eq(identifier)).list());
    }

    public static String getAppName() {
        return CityApp.getAppContext().getString(R.string.app_name);
    }

    /**
     * Returns the opening hours rows of one venue across every view.
     */
    public static List<OpeningHours> getOpeningHours(Long venueId) {
        return CityApp.getDaoSession().getOpeningHoursDao().queryBuilder().where(OpeningHoursDao.Properties.VenueId.eq(venueId)).list();
    }

    /**
     * Narrower than the loop in deleteAppView: only rows for this venue inside this view are
     * removed.
     */
    public static void deleteOpeningHours(String viewIdentifier, long venueId) {
        List<OpeningHours> openingHoursList = CityApp.getDaoSession().getOpeningHoursDao().queryBuilder().where(OpeningHoursDao.Properties.VenueId.eq(venueId)).where(OpeningHoursDao.Properties.ViewIdentifier.eq(viewIdentifier)).list();
        for (OpeningHours openingHours : openingHoursList) {
            openingHours.delete();
        }
    }

    /**
     * Keeps one stored relation per identifier in subViewIdentifiers, compared without regard to
     * case, and deletes every other relation of the view. Each match is removed from the caller's
     * list through the iterator, so the list must be modifiable. A second relation for the same
     * subview then finds nothing and is deleted, and afterwards the list holds only identifiers
     * that matched no stored relation. Example: stored subviews A, a and B with the list [a] keeps
     * whichever of A and a the query returns first, deletes the other and B, and leaves the list
     * empty.
     */
    public static void deleteTodayViewRelations(String viewIdentifier, List<String> subViewIdentifiers) {
        List<TodayViewRelation> relations = CityApp.getDaoSession().getTodayViewRelationDao().queryBuilder().where(TodayViewRelationDao.Properties.ViewIdentifier.eq(viewIdentifier)).list();
        for (TodayViewRelation relation : relations) {
            boolean delete = true;
            Iterator<String> iterator = subViewIdentifiers.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equalsIgnoreCase(relation.getSubViewIdentifier())) {
                    delete = false;
                    iterator.remove();
                    break;
                }
            }

            if (delete) {
                CityApp.getDaoSession().getTodayViewRelationDao().delete(relation);
            }
        }
    }

    /**
     * Looks up a venue by primary key. Exceptions from the query are printed and null is returned,
     * which is also the result when no row has that id.
     */
    public static Venue getVenue(Long venueId) {
        Venue ret = null;
        try {
            ret = CityApp.getDaoSession().getVenueDao().queryBuilder().where(VenueDao.Properties.Id.eq(venueId)).unique();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Finds the name of the city whose identifier AppPrefs holds as chosen. AppData rows are
     * searched first, then LanguageAppData rows, and the first identifier match wins; null when
     * neither table has it.
     */
    public static String getCurrentName() {
        String chosenCityIdentifier = AppPrefs.getChosenCityIdentifier(CityApp.getAppContext());
        List<AppData> registeredCities = CityApp.getDaoSession().getAppDataDao().loadAll();
        for (AppData registeredCity : registeredCities) {
            if (registeredCity.getIdentifier().equals(chosenCityIdentifier)) {
                return registeredCity.getName();
            }
        }
        List<LanguageAppData> languageRegisteredCities = CityApp.getDaoSession().getLanguageAppDataDao().loadAll();
        for (LanguageAppData registeredCity : languageRegisteredCities) {
            if (registeredCity.getIdentifier().equals(chosenCityIdentifier)) {
                return registeredCity.getName();
            }
        }
        return null;
    }

    /**
     * Only coupons of this view with a null ItemId, that is, those not tied to any item.
     */
    public static void deleteCouponsWithoutItem(String viewIdentifier) {
        List<Coupon> coupons = CityApp.getDaoSession().getCouponDao().queryBuilder().where(CouponDao.Properties.ItemId.isNull()).where(CouponDao.Properties.ViewIdentifier.eq(viewIdentifier)).list();
        for (Coupon coupon : coupons) {
            coupon.delete();
        }
    }

    /**
     * Removes the image relations of one item in one view; both ItemId and the view identifier
     * must match.
     */
    public static void deleteImageRelations(String viewIdentifier, long itemId) {
        List<ImageRelation> imageRelations = CityApp.getDaoSession().getImageRelationDao().queryBuilder().where(ImageRelationDao.Properties.ItemId.eq(itemId)).where(ImageRelationDao.Properties.ViewIdentifier.eq(viewIdentifier)).list();
        for (ImageRelation imageRelation : imageRelations) {
            imageRelation.delete();
        }
    }

    /**
     * Keeps stored matches whose id equals some MatchDto id and deletes the rest. Only match rows
     * are removed, nothing linked to them.
     */
    public static void deleteMatches(String viewIdentifier, List<MatchDto> matches) {
        List<Match> existingMatches = CityApp.getDaoSession().getMatchDao().queryBuilder().where(MatchDao.Properties.ViewIdentifier.eq(viewIdentifier)).list();
        for (Match existingMatch : existingMatches) {
            boolean delete = true;
            for (MatchDto matchDto : matches) {
                if (matchDto.getId().equals(existingMatch.getId())) {
                    delete = false;
                    break;
                }
            }

            if (delete) {
                existingMatch.delete();
            }

        }
    }

    /**
     * Same lookup and fallback order as getCurrentName, returning the chosen city's gan value
     * instead of its name.
     */
    public static String getCurrentGan() {
        String chosenCityIdentifier = AppPrefs.getChosenCityIdentifier(CityApp.getAppContext());
        List<AppData> registeredCities = CityApp.getDaoSession().getAppDataDao().loadAll();
        for (AppData registeredCity : registeredCities) {
            if (registeredCity.getIdentifier().equals(chosenCityIdentifier)) {
                return registeredCity.getGan();
            }
        }
        List<LanguageAppData> languageRegisteredCities = CityApp.getDaoSession().getLanguageAppDataDao().loadAll();
        for (LanguageAppData registeredCity : languageRegisteredCities) {
            if (registeredCity.getIdentifier().equals(chosenCityIdentifier)) {
                return registeredCity.getGan();
            }
        }
        return null;
    }

    /**
     * Deletes every vacature of the view, with no keep-list, together with each one's
     * match-criteria relations through VacatureMatchRelationDao. Company, contact, location and
     * criteria rows are cleared in this class only by deleteAllData.
     */
    public static void deleteVacatures(String viewIdentifier) {
        List<Vacature> vacatures = CityApp.getDaoSession().getVacatureDao().queryBuilder().where(VacatureDao.Properties.ViewIdentifier.eq(viewIdentifier)).list();
        for (Vacature vacature : vacatures) {
            vacature.delete();
            List<VacatureMatchRelation> vacatureMatchRelations = vacature.getMatchCriteriaRelations();
            for (VacatureMatchRelation relation : vacatureMatchRelations) {
                CityApp.getDaoSession().getVacatureMatchRelationDao().delete(relation);
            }
        }
    }

    /**
     * Keeps a stored venue when some VenueDto has the same id, compared as primitive longs.
     * Buttons, opening hours, coupons and image relations of deleted venues are not touched here;
     * deleteVenueButtons, deleteOpeningHours, deleteCoupons and deleteImageRelations take the
     * venue id for that.
     */
    public static void deleteVenues(String viewIdentifier, List<VenueDto> venues) {
        List<Venue> existingVenues = CityApp.getDaoSession().getVenueDao().queryBuilder().where(VenueDao.Properties.ViewIdentifier.eq(viewIdentifier)).list();
        for (Venue existingVenue : existingVenues) {
            boolean delete = true;
            for (VenueDto venueDto : venues) {
                if (venueDto.getId() == existingVenue.getId().longValue()) {
                    delete = false;
                    break;
                }
            }

            if (delete) {
                CityApp.getDaoSession().getVenueDao().delete(existingVenue);
            }

        }
    }

    /**
     * Removes every weather row stored for the view.
     */
    public static void deleteWeather(String viewIdentifier) {
        List<Weather> weatherList = CityApp.getDaoSession().getWeatherDao().queryBuilder().where(WeatherDao.Properties.ViewIdentifier.eq(viewIdentifier)).list();
        for (Weather weather : weatherList) {
            CityApp.getDaoSession().getWeatherDao().delete(weather);
        }
    }

    /**
     * Deletes every item of the view and then each item's image relations; there is no keep-list
     * here.
     */
    public static void deleteCityAppItems(String viewIdentifier) {
        List<CityAppItem> cityAppItems = CityApp.getDaoSession().getCityAppItemDao().queryBuilder().where(CityAppItemDao.Properties.ViewIdentifier.eq(viewIdentifier)).list();
        for (CityAppItem cityAppItem : cityAppItems) {
            CityApp.getDaoSession().getCityAppItemDao().delete(cityAppItem);

            List<ImageRelation> imageRelations = cityAppItem.getImageRelations();
            for (ImageRelation imageRelation : imageRelations) {
                imageRelation.delete();
            }
        }
    }

    /**
     * Removes all contact data rows stored for the view.
     */
    public static void deleteContactData(String viewIdentifier) {
        List<ContactData> contactDataList = CityApp.getDaoSession().getContactDataDao().queryBuilder().where(ContactDataDao.Properties.ViewIdentifier.eq(viewIdentifier)).list();
        for (ContactData contactData : contactDataList) {
            CityApp.getDaoSession().getContactDataDao().delete(contactData);
        }
    }

    /**
     * Removes all P2000 items stored for the view.
     */
    public static void deleteP2000Items(String viewIdentifier) {
        List<P2000Item> items = CityApp.getDaoSession().getP2000ItemDao().queryBuilder().where(P2000ItemDao.Properties.ViewIdentifier.eq(viewIdentifier)).list();
        for (P2000Item item : items) {
            CityApp.getDaoSession().getP2000ItemDao().delete(item);
        }
    }

}
