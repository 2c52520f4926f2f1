/*
 * Turns JSON from the content API into greenDAO rows and tells the UI through the event bus when
 * stored data has changed. parseResponse picks a branch from the view's type and subtype,
 * deserializes the body with ContentApi's Gson, and hands each item to a save method that builds
 * an entity and upserts it together with its images, coupons and relation rows. parseConfig,
 * parseCities and parseLanguages do the same for the app configuration, the city list and the
 * language list. downloadViewContent posts a stream to the server and feeds a successful body into
 * parseResponse. The save methods rely on CityAppDataHelper deletions running before or after the
 * new rows go in, so the order of calls inside each method matters, and events are queued on a
 * main-looper Handler so the parsing itself can run on a background thread.
 */
package com.evlalin.steden.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.evlalin.steden.AppSettings;
import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.dto.Result;
import com.evlalin.steden.api.dto.result.AgendaViewResult;
import com.evlalin.steden.api.dto.result.CitiesResult;
import com.evlalin.steden.api.dto.result.CityAppViewResult;
import com.evlalin.steden.api.dto.result.ConfigResult;
import com.evlalin.steden.api.dto.result.ContactViewResult;
import com.evlalin.steden.api.dto.result.LanguageResult;
import com.evlalin.steden.api.dto.result.NieuwsViewResult;
import com.evlalin.steden.api.dto.result.P2000ViewResult;
import com.evlalin.steden.api.dto.result.VacatureViewResult;
import com.evlalin.steden.api.dto.result.VenueViewResult;
import com.evlalin.steden.api.dto.result.WeatherViewResult;
import com.evlalin.steden.api.dto.result.WedstrijdViewResult;
import com.evlalin.steden.api.dto.schema.AdGroupDto;
import com.evlalin.steden.api.dto.schema.AgendaItemDto;
import com.evlalin.steden.api.dto.schema.AppDataDto;
import com.evlalin.steden.api.dto.schema.CityAppItemDto;
import com.evlalin.steden.api.dto.schema.ContactDto;
import com.evlalin.steden.api.dto.schema.CookieDto;
import com.evlalin.steden.api.dto.schema.CouponDto;
import com.evlalin.steden.api.dto.schema.ImageDto;
import com.evlalin.steden.api.dto.schema.LanguageDataDto;
import com.evlalin.steden.api.dto.schema.MatchClubDto;
import com.evlalin.steden.api.dto.schema.MatchDto;
import com.evlalin.steden.api.dto.schema.MovieDto;
import com.evlalin.steden.api.dto.schema.NewsItemDto;
import com.evlalin.steden.api.dto.schema.OpeningHoursDto;
import com.evlalin.steden.api.dto.schema.P2000ItemDto;
import com.evlalin.steden.api.dto.schema.PreloadDto;
import com.evlalin.steden.api.dto.schema.VacatureCompanyDto;
import com.evlalin.steden.api.dto.schema.VacatureContactDto;
import com.evlalin.steden.api.dto.schema.VacatureDto;
import com.evlalin.steden.api.dto.schema.VacatureLocationDto;
import com.evlalin.steden.api.dto.schema.VacatureMatchCriteriaDto;
import com.evlalin.steden.api.dto.schema.VenueButtonDto;
import com.evlalin.steden.api.dto.schema.VenueDto;
import com.evlalin.steden.api.dto.schema.ViewAppDto;
import com.evlalin.steden.api.dto.schema.ViewDto;
import com.evlalin.steden.api.dto.schema.WeatherDto;
import com.evlalin.steden.data.AdGroup;
import com.evlalin.steden.data.AdGroupDao;
import com.evlalin.steden.data.AdGroupViewLink;
import com.evlalin.steden.data.AdGroupViewLinkDao;
import com.evlalin.steden.data.AgendaItem;
import com.evlalin.steden.data.AppData;
import com.evlalin.steden.data.AppDataDao;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.AppViewDao;
import com.evlalin.steden.data.CinemaMovie;
import com.evlalin.steden.data.CityAppItem;
import com.evlalin.steden.data.ContactData;
import com.evlalin.steden.data.Cookie;
import com.evlalin.steden.data.CookieRelation;
import com.evlalin.steden.data.CookieRelationDao;
import com.evlalin.steden.data.Coupon;
import com.evlalin.steden.data.Image;
import com.evlalin.steden.data.ImageRelation;
import com.evlalin.steden.data.LanguageAppData;
import com.evlalin.steden.data.LanguageAppDataDao;
import com.evlalin.steden.data.Match;
import com.evlalin.steden.data.MatchClub;
import com.evlalin.steden.data.MovieRelation;
import com.evlalin.steden.data.MovieRelationDao;
import com.evlalin.steden.data.NewsItem;
import com.evlalin.steden.data.OpeningHours;
import com.evlalin.steden.data.P2000Item;
import com.evlalin.steden.data.Preload;
import com.evlalin.steden.data.TodayViewRelation;
import com.evlalin.steden.data.TodayViewRelationDao;
import com.evlalin.steden.data.Vacature;
import com.evlalin.steden.data.VacatureCompany;
import com.evlalin.steden.data.VacatureContact;
import com.evlalin.steden.data.VacatureLocation;
import com.evlalin.steden.data.VacatureMatchCriteria;
import com.evlalin.steden.data.VacatureMatchRelation;
import com.evlalin.steden.data.Venue;
import com.evlalin.steden.data.VenueButton;
import com.evlalin.steden.data.ViewApp;
import com.evlalin.steden.data.Weather;
import com.evlalin.steden.util.AppPrefs;
import com.evlalin.steden.util.DatabaseHelper;
import com.evlalin.steden.util.StringUtils;
import com.evlalin.steden.util.SubviewType;
import com.evlalin.steden.util.ViewType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields; all state lives in the database reached through
 * CityApp.getDaoSession and DatabaseHelper, and in AppPrefs.
 */
public class ApiDataParser {

    // Moves the alpha part from the end (#RRGGBBAA) to the front (#AARRGGBB)
    public static String convertColor(String color) {
        // Only a 9-character string is rewritten: "#11223344" becomes "#44112233", with characters
        // 7 and 8 moved in front of characters 1 to 6. Any other length, such as a 7-character
        // "#112233", is returned as it came, and a null colour throws a NullPointerException at
        // length().
        if (color.length() == 9) {
            color = "#" + color.substring(7, 9) + color.substring(1, 7);
        }

        return color;
    }

    /**
     * Copies the whole stream into memory and returns the bytes; on an IOException it prints the
     * trace and returns null, dropping whatever was already read. The stream is left open, so
     * closing it stays with the caller.
     */
    protected static byte[] readStream(InputStream inputStream) {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;

            // read may fill less than the buffer, so only len bytes are written each pass; a
            // 3000-byte stream is copied as 1024, 1024 and 952 bytes before read returns -1.
            while ((len = inputStream.read(buf)) != -1) {
                bout.write(buf, 0, len);
            }

            return bout.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Stores one API response for appView and returns the deserialized result. It returns null for
     * the today view, for an unknown view type and after any failure. page 0 marks the first page:
     * several branches prune stored rows only then, so later pages only add or overwrite rows.
     * Every successful branch ends by marking the view updated and queueing VIEW_PARSED for it.
     */
    public static Result parseResponse(final AppView appView, int page, String content, Long viewId) {
        boolean innerViewsUpdate = false;

        // Set when a today view passes on the data of one of its sub views
        if (viewId != null) {
            // Only the lowest bit is read: the today branch below passes 1L, which gives true; 2L
            // would give false, and the null that downloadViewContent passes keeps it false.
            innerViewsUpdate = (viewId & 1L) != 0;
        }

        ViewType viewType = ViewType.fromName(appView.getViewType());
        SubviewType subviewType = SubviewType.fromName(appView.getSubviewType());

        // Venue data covers location lists, single locations and maps with the FREE_OCCUPIED
        // subtype; a map with the APPS subtype goes to the city app branch further down, and a map
        // with any other subtype reaches the final log.
        if (viewType == ViewType.LOCATIONS || viewType == ViewType.LOCATION || (viewType == ViewType.MAP && subviewType == SubviewType.FREE_OCCUPIED)) {
            VenueViewResult result = null;

            try {
                // A failure here, or in any branch other than the today view, is printed by that
                // branch's catch and then falls out of the if chain to the "Failed to find a
                // parser" log at the end, returning null.
                result = ContentApi.gson().fromJson(content, VenueViewResult.class);

                // deleteCouponsWithoutItem runs before saveCoupon stores this response's coupons,
                // and saveCoupon itself writes coupons with no item id.
                CityAppDataHelper.deleteCouponsWithoutItem(appView.getIdentifier());

                for (CouponDto dto : result.getCoupons()) {
                    saveCoupon(dto, appView.getIdentifier());
                }

                // saveVenue catches its own exceptions and returns null, which is ignored here, so
                // one venue that fails to save does not stop the others.
                for (VenueDto dto : result.getItems()) {
                    saveVenue(dto, appView);
                }

                // deleteVenues receives this page's items, and only on page 0, after they have all
                // been saved; later pages only upsert.
                if (page == 0) {
                    CityAppDataHelper.deleteVenues(appView.getIdentifier(), result.getItems());
                }

                CityApp.markViewUpdated(appView.getIdentifier());

                // postViewParsed only queues the event on the main looper, so listeners run after
                // this method has already returned the result.
                postViewParsed(appView);

                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewType == ViewType.P2000) {
            P2000ViewResult result = null;

            try {
                result = ContentApi.gson().fromJson(content, P2000ViewResult.class);

                // This branch has no page-0 pruning step; each item is upserted by its id through
                // saveP2000Item.
                CityAppDataHelper.deleteCouponsWithoutItem(appView.getIdentifier());

                for (CouponDto dto : result.getCoupons()) {
                    saveCoupon(dto, appView.getIdentifier());
                }

                for (P2000ItemDto dto : result.getItems()) {
                    saveP2000Item(dto, appView);
                }

                CityApp.markViewUpdated(appView.getIdentifier());

                postViewParsed(appView);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewType == ViewType.WEER) {
            WeatherViewResult result = null;

            try {
                result = ContentApi.gson().fromJson(content, WeatherViewResult.class);

                CityAppDataHelper.deleteCouponsWithoutItem(appView.getIdentifier());

                for (CouponDto dto : result.getCoupons()) {
                    saveCoupon(dto, appView.getIdentifier());
                }

                // deleteWeather runs before the current entry and the forecast are saved, and both
                // are then stored under the same view identifier.
                CityAppDataHelper.deleteWeather(appView.getIdentifier());

                // saveWeather returns null for a missing current entry or a failed insert, and the
                // view then stores -1L as its current weather id.
                Weather current = saveWeather(result.getCurrent(), appView.getIdentifier());

                if (current != null) {
                    appView.setCurrentWeatherId(current.getId());
                } else {
                    appView.setCurrentWeatherId(-1L);
                }

                // update() writes the changed weather id onto the row this view already has, so
                // appView must be a stored view with an id.
                appView.update();

                for (WeatherDto dto : result.getForecast()) {
                    saveWeather(dto, appView.getIdentifier());
                }

                CityApp.markViewUpdated(appView.getIdentifier());

                // WEATHER_UPDATED is queued before the VIEW_PARSED event from postViewParsed, so
                // on the main thread weather listeners hear first.
                Handler mainHandler = new Handler(Looper.getMainLooper());

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CityApp.getEventBus().post(new BusEvent(EventType.WEATHER_UPDATED));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                mainHandler.post(myRunnable);

                postViewParsed(appView);

                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewType == ViewType.MAP && subviewType == SubviewType.APPS) {
            CityAppViewResult result = null;

            try {
                result = ContentApi.gson().fromJson(content, CityAppViewResult.class);

                // deleteCityAppItems runs on every call, whatever the page, before the items of
                // this response are saved.
                CityAppDataHelper.deleteCityAppItems(appView.getIdentifier());

                for (CityAppItemDto dto : result.getItems()) {
                    saveCityAppItem(dto, appView);
                }

                CityApp.markViewUpdated(appView.getIdentifier());

                postViewParsed(appView);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewType == ViewType.CONTACTEN) {
            ContactViewResult result = null;

            try {
                result = ContentApi.gson().fromJson(content, ContactViewResult.class);

                // deleteContactData runs on every call, whatever the page, before each contact is
                // upserted through saveContact.
                CityAppDataHelper.deleteContactData(appView.getIdentifier());

                for (ContactDto dto : result.getItems()) {
                    saveContact(dto, appView);
                }

                CityApp.markViewUpdated(appView.getIdentifier());

                postViewParsed(appView);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewType == ViewType.NIEUWS) {
            NieuwsViewResult result = null;

            try {
                result = ContentApi.gson().fromJson(content, NieuwsViewResult.class);

                // When a today view passes on this payload, the coupon and match steps are skipped
                // and only the news items are written.
                if (!innerViewsUpdate) {
                    CityAppDataHelper.deleteCouponsWithoutItem(appView.getIdentifier());

                    for (CouponDto dto : result.getCoupons()) {
                        saveCoupon(dto, appView.getIdentifier());
                    }

                    // saveMatch does nothing for a null match; the view's match id is set only
                    // when one is sent, so an earlier match id stays when the response has none.
                    saveMatch(result.getWedstrijd(), appView);

                    if (result.getWedstrijd() != null) {
                        appView.setMatchId(result.getWedstrijd().getId());
                        appView.update();
                    }
                }

                for (NewsItemDto dto : result.getItems()) {
                    saveNewsItem(dto, appView);
                }

                // As with venues, deleteNewsItems gets this page's items only on page 0 and only
                // after they are saved.
                if (page == 0) {
                    CityAppDataHelper.deleteNewsItems(appView.getIdentifier(), result.getItems());
                }

                CityApp.markViewUpdated(appView.getIdentifier());

                postViewParsed(appView);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewType == ViewType.AGENDA) {
            AgendaViewResult result = null;

            try {
                result = ContentApi.gson().fromJson(content, AgendaViewResult.class);

                // Coupons are handled only for a direct request; a payload passed on by a today
                // view leaves them alone.
                if (!innerViewsUpdate) {
                    CityAppDataHelper.deleteCouponsWithoutItem(appView.getIdentifier());

                    for (CouponDto dto : result.getCoupons()) {
                        saveCoupon(dto, appView.getIdentifier());
                    }
                }

                for (AgendaItemDto dto : result.getItems()) {
                    saveAgendaItem(dto, appView);
                }

                // deleteAgendaItems runs on page 0 only, after the agenda items of this page have
                // been saved.
                if (page == 0) {
                    CityAppDataHelper.deleteAgendaItems(appView.getIdentifier(), result.getItems());
                }

                CityApp.markViewUpdated(appView.getIdentifier());

                postViewParsed(appView);

                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewType == ViewType.WEDSTRIJD) {
            WedstrijdViewResult result = null;

            try {
                result = ContentApi.gson().fromJson(content, WedstrijdViewResult.class);

                // Coupons are skipped for a payload passed on by a today view, as in the news and
                // agenda branches.
                if (!innerViewsUpdate) {
                    CityAppDataHelper.deleteCouponsWithoutItem(appView.getIdentifier());

                    for (CouponDto dto : result.getCoupons()) {
                        saveCoupon(dto, appView.getIdentifier());
                    }
                }

                for (MatchDto dto : result.getItems()) {
                    saveMatch(dto, appView);
                }

                if (page == 0) {
                    // deleteMatches gets this page's matches on page 0 only, after saveMatch has
                    // stored each of them.
                    CityAppDataHelper.deleteMatches(appView.getIdentifier(), result.getItems());
                }

                CityApp.markViewUpdated(appView.getIdentifier());

                postViewParsed(appView);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewType == ViewType.VACATURES) {
            VacatureViewResult result = null;

            try {
                result = ContentApi.gson().fromJson(content, VacatureViewResult.class);

                // Here the deletion runs before the save, the reverse of the news and agenda
                // branches, and still only on page 0, so later pages add to the first.
                if (page == 0) {
                    CityAppDataHelper.deleteVacatures(appView.getIdentifier());
                }

                for (VacatureDto dto : result.getItems()) {
                    saveVacature(dto, appView);
                }

                CityApp.markViewUpdated(appView.getIdentifier());

                postViewParsed(appView);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewType == ViewType.VANDAAG) {
            Map<String, JsonObject> results = null;

            try {
                // The today response is one object keyed by sub view identifier, each value being
                // that view's own payload; the TypeToken keeps the generic Map type that Gson
                // needs.
                Type type = new TypeToken<Map<String, JsonObject>>(){}.getType();

                results = ContentApi.gson().fromJson(content, type);

                List<String> identifiers = new LinkedList<String>();

                for (String identifier : results.keySet()) {
                    // Views are looked up by identifier in the database, so a key only gets parsed
                    // when the config has already stored a view with that identifier.
                    List<AppView> views = CityApp.getDaoSession()
                            .getAppViewDao().queryBuilder().where(AppViewDao.Properties.Identifier.eq(identifier)).list();

                    // The relation and the identifier are recorded even when no single view
                    // matches, so deleteTodayViewRelations below receives every key of the
                    // response.
                    saveTodayViewRelation(appView.getIdentifier(), identifier);
                    identifiers.add(identifier);

                    // Only an exact single match is parsed; zero or several stored views with that
                    // identifier leave the payload unparsed.
                    if (views.size() == 1) {
                        AppView view = views.get(0);

                        try {
                            // The nested call gets page 0 and viewId 1L, which sets
                            // innerViewsUpdate there, so the news, agenda and match branches skip
                            // their coupon and match steps; an exception is caught per key so the
                            // remaining keys still run.
                            parseResponse(view, 0, results.get(identifier).toString(), 1L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // deleteTodayViewRelations receives the full list of keys that were present in
                // this response.
                CityAppDataHelper.deleteTodayViewRelations(appView.getIdentifier(), identifiers);

                // refresh reloads appView's fields from its stored row before the view is sent out
                // with VIEW_PARSED.
                appView.refresh();
                postViewParsed(appView);
                // The today branch returns null on success as well, so callers cannot tell success
                // from failure by the return value here.
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike the other branches, a failure here logs its own message and returns
                // directly instead of falling through to the final log.
                CityApp.logError(String.format("Failed to parse data for %s/%s",
                        appView.getViewType().toUpperCase(),
                        appView.getSubviewType().toUpperCase()));
                return null;
            }
        }

        CityApp.logError(String.format("Failed to find a parser for %s/%s",
                appView.getViewType().toUpperCase(),
                appView.getSubviewType().toUpperCase()));
        return null;
    }

    /**
     * Maps one city entry onto an AppData row, keeping the DTO id as key so insertOrReplace
     * overwrites the same row on each refresh. A missing icon stores -1L as the icon id, and
     * saveImage does nothing for null. Returns false only when the insert throws; a null DTO
     * throws before the try and the exception reaches the caller.
     */
    protected static boolean saveAppData(AppDataDto appDataDto) {
        AppDataDao appDataDao = DatabaseHelper.getDaoSession(CityApp.getAppContext()).getAppDataDao();
        AppData appData;

        appData = new AppData(appDataDto.getId(), appDataDto.getIdentifier(), appDataDto.getName(), appDataDto.getDescription(),
                appDataDto.isProvince(), appDataDto.getGan(), appDataDto.getCountry(), appDataDto.getLongitude(), appDataDto.getLatitude(),
                appDataDto.getIcon() != null ? appDataDto.getIcon().getId() : -1L);

        // The icon image is written before the AppData row that refers to it.
        saveImage(appDataDto.getIcon());

        try {
            appDataDao.insertOrReplace(appData);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Upserts a cookie under its DTO id; returns false for a null DTO or when the insert throws.
     */
    protected static boolean saveCookie(CookieDto cookieDto) {
        if (cookieDto != null) {
            Cookie cookie = new Cookie(cookieDto.getId(), cookieDto.getPath(), cookieDto.getOriginUrl(), cookieDto.getValue(),
                    cookieDto.getName(), cookieDto.getDomain());

            try {
                CityApp.getDaoSession().getCookieDao().insertOrReplace(cookie);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Stores a preload and brings its cookie relations in line with the DTO, loading the existing
     * relations once up front. Returns the Preload entity, or null for a null DTO or a failed
     * insert.
     */
    protected static Preload savePreload(PreloadDto preloadDto) {
        Preload preload = null;

        if (preloadDto != null) {
            preload = new Preload(preloadDto.getId(), preloadDto.getJavascript());

            List<CookieRelation> relations = CityApp.getDaoSession().getCookieRelationDao()
                    .queryBuilder().where(CookieRelationDao.Properties.PreLoadId.eq(preloadDto.getId())).list();

            // Existing relations whose cookie id is missing from the DTO list are deleted, then
            // each cookie is upserted and gets a relation only if none was loaded for it. Example:
            // stored relations for cookies 4 and 5 and DTO cookies 5 and 6 leave relation 4
            // deleted, 5 kept and 6 added.
            if (preloadDto.getCookies() != null) {
                for (CookieRelation relation : relations) {
                    boolean exists = false;

                    for (CookieDto checkDto : preloadDto.getCookies()) {
                        if (checkDto.getId() == relation.getCookieId()) {
                            exists = true;
                            break;
                        }
                    }

                    if (!exists) relation.delete();
                }

                for (CookieDto cookie : preloadDto.getCookies()) {
                    saveCookie(cookie);

                    boolean relationExists = false;

                    for (CookieRelation relation : relations) {
                        if (relation.getCookieId() == cookie.getId()) {
                            relationExists = true;
                            break;
                        }
                    }

                    if (!relationExists) {
                        CookieRelation newRelation = new CookieRelation();
                        newRelation.setCookieId(cookie.getId());
                        newRelation.setPreLoadId(preloadDto.getId());

                        CityApp.getDaoSession().getCookieRelationDao().insertOrReplace(newRelation);
                    }
                }

                CityApp.getDaoSession().getPreloadDao().insertInTx();
            } else {
                // A null cookie list removes every relation of this preload; an empty list gets
                // the same result through the loop above, since no relation finds its cookie
                // there.
                for (CookieRelation relation : relations) {
                    relation.delete();
                }
            }

            try {
                // The preload row is written after its relations, keyed by its DTO id; a failure
                // returns null, which saveVenue then sets on its venue.
                CityApp.getDaoSession().getPreloadDao().insertOrReplace(preload);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        return preload;
    }

    /**
     * Builds the row with a null key; parseLanguages deletes every stored row before calling this
     * for each entry. Returns false only when the insert throws.
     */
    protected static boolean saveLanguageData(LanguageDataDto languageDto) {
        LanguageAppDataDao languageAppDataDao = DatabaseHelper.getDaoSession(CityApp.getAppContext()).getLanguageAppDataDao();
        LanguageAppData languageAppData;

        languageAppData = new LanguageAppData(null, languageDto.getIdentifier(), languageDto.getName(), languageDto.getLanguage(),
                languageDto.getIsDefault(), languageDto.getGan());

        try {
            languageAppDataDao.insertOrReplace(languageAppData);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Stores one view and then, recursively, its children, appending every view it builds to
     * outViews with parents before children, so parseConfig can tell which stored views are still
     * in the configuration. parentId is null for top-level views, and a view's push flag is set
     * when its identifier appears in pushIds.
     */
    protected static boolean saveView(final ViewDto viewDto, String parentId, List<AppView> outViews, List<String> pushIds) {
        AppViewDao appViewDao = DatabaseHelper.getDaoSession(CityApp.getAppContext()).getAppViewDao();

        // The entity starts with a null id; the tint and title colours pass through convertColor,
        // so a 9-character value ending in alpha is reordered to put alpha first.
        AppView newView = new AppView(null, viewDto.getIdentifier(), viewDto.getIcon(), viewDto.getUrl(), viewDto.getParseUrl(),
                viewDto.getSourceUrl(), viewDto.getName(), viewDto.getSubtitle(), convertColor(viewDto.getTintColor()),
                convertColor(viewDto.getTitleColor()), viewDto.getViewIsActive(), viewDto.getInfoText(), viewDto.getDefaultOrder(),
                -1L, viewDto.getCanDisableView(), viewDto.getDefaultOnHome(), pushIds.contains(viewDto.getIdentifier()), viewDto.getImportantView(),
                viewDto.getOnlyOnHome(), viewDto.getSmallView(), viewDto.getShowTitle(), viewDto.getViewImage(), viewDto.getViewType(),
                viewDto.getSubviewType(), viewDto.getWebUrl(), viewDto.getRadioStream(), viewDto.getRadioStreamHigh(), viewDto.getParseForecastUrl(),
                viewDto.getForecastSourceUrl(), parentId, viewDto.getInfoYoutubeId(), viewDto.isHideNavigation(), viewDto.getLatitude(), viewDto.getLongitude(),
                viewDto.getZoomlevel(), viewDto.getPreload() != null ? viewDto.getPreload().getId() : null, null, null);

        // When a stored view has the same identifier, its id and custom order are copied onto the
        // new entity, so insertOrReplace overwrites that row and the custom order is carried over
        // rather than reset.
        AppView oldView = appViewDao.queryBuilder().where(AppViewDao.Properties.Identifier.eq(viewDto.getIdentifier())).unique();

        if (oldView != null) {
            newView.setId(oldView.getId());
            newView.setCustomOrder(oldView.getCustomOrder());
        }

        // deleteViewApps runs for this identifier on every save, before the DTO's app, if any, is
        // inserted.
        CityAppDataHelper.deleteViewApps(viewDto.getIdentifier());

        if (viewDto.getViewApp() != null) {
            ViewAppDto app = viewDto.getViewApp();

            ViewApp viewApp = new ViewApp(app.getIdentifier(), viewDto.getIdentifier(), app.getName(), app.getLanguage());
            CityApp.getDaoSession().getViewAppDao().insertOrReplace(viewApp);
        }

        // The preload and its cookies are written before the view row that holds the preload id.
        savePreload(viewDto.getPreload());

        // A failed insert is only printed; the view is still added to outViews and its location
        // and children are still processed.
        try {
            appViewDao.insertOrReplace(newView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        outViews.add(newView);

        // A view can carry one location: it is saved as a venue of this view, deleteVenues is
        // given a list holding just that location, and VIEW_PARSED is queued for the view straight
        // away.
        if (viewDto.getLocation() != null) {
            saveVenue(viewDto.getLocation(), newView);

            // The anonymous LinkedList subclass with an initializer block builds a one-element
            // list; viewDto is final so the block can read it.
            CityAppDataHelper.deleteVenues(viewDto.getIdentifier(), new LinkedList<VenueDto>() {
                {
                    add(viewDto.getLocation());
                }
            });

            postViewParsed(newView);
        }

        // Children receive this view's identifier as their parentId, and the recursion goes as
        // deep as the nesting in the configuration.
        for (ViewDto dto : viewDto.getChildren()) {
            saveView(dto, viewDto.getIdentifier(), outViews, pushIds);
        }

        return false;
    }

    /**
     * Sends the view's request with the whole input stream attached and, on the success branch,
     * stores the response through parseResponse when no item is given. Returns false on any
     * exception or on the failure branch, which also closes the response.
     */
    public static boolean downloadViewContent(AppView appView, InputStream inputStream, String urlForView, int page, ApiConfig apiConfig, AppSettings settings, Long item) {
        try {
            // The uploaded part is labelled text/html whatever the stream holds.
            MediaType MEDIA_TYPE_STREAM = MediaType.parse("text/html");

            HashMap<String, String> params = new HashMap<>();

            // The view identifier goes in first so that applyHeaders and buildSignedParams both
            // see it.
            params.put("view", appView.getIdentifier());

            if (apiConfig != null) {
                // The casts expect each helper to return a HashMap; any other Map type throws a
                // ClassCastException, which the outer catch turns into a false return.
                params = (HashMap<String, String>)apiConfig.applyHeaders(params);
            }

            // The fixed content host prefix is removed from the URL before it is passed on, so a
            // URL on that host reaches buildSignedParams as its path, together with settings and
            // item.
            params = (HashMap<String, String>)ContentApi.buildSignedParams(params, urlForView.replace("http://content.cityapp.example", ""), settings, item);
            // page is put in after buildSignedParams returns, so it is not among the parameters
            // that method receives.
            params.put("page", String.valueOf(page));

            if (apiConfig != null) {
                // applyParams runs last and so sees the view, the signed values and the page.
                params = (HashMap<String, String>)apiConfig.applyParams(params);
            }

            // The multipart part is named "data" unless apiConfig supplies a base URL, and its
            // file name is the part name followed by the API key; with no config, both name and
            // file name are plain "data".
            String requestBase = "data";
            String requestKey = "";

            if (apiConfig != null) {
                if (StringUtils.isNotEmpty(apiConfig.getBaseUrl())) {
                    requestBase = apiConfig.getBaseUrl();
                }

                if (StringUtils.isNotEmpty(apiConfig.getApiKey())) {
                    requestKey = apiConfig.getApiKey();
                }
            }

            // readStream loads the whole input stream into memory before the request is built.
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(requestBase,
                            requestBase + requestKey, RequestBody.create(MEDIA_TYPE_STREAM, readStream(inputStream)));

            ContentApi.addParams(builder, params);

            MultipartBody formData = builder.build();

            // noCache asks for a fresh response rather than one served from the HTTP cache.
            Request.Builder requestBuilder = new Request.Builder()
                    .url(urlForView)
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .post(formData);
            requestBuilder.tag("CI_TAG");

            Request request = requestBuilder.build();

            // execute() blocks until the response arrives, so on Android this method has to run
            // off the main thread.
            Response response = ContentApi.client().newCall(request).execute();

            if (response.isSuccessful()) {
                // The body is parsed only when item is null. With an item the method returns
                // true without parsing, and the unread body is closed.
                if (item == null) {
                    // string() reads the whole body into memory and closes it before parseResponse
                    // stores the data.
                    parseResponse(appView, page, response.body().string(), null);
                } else {
                    ContentApi.closeResponse(response);
                }

                return true;
            } else {
                // A non-2xx response is logged with its URL and closed, and the method then
                // returns false.
                CityApp.log("Failed parsing for " + urlForView);
                ContentApi.closeResponse(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Writes the app-level settings from the config into AppPrefs, then in one transaction
     * rewrites ad groups and views and deletes those the config no longer lists, and finally
     * queues CONFIG_UPDATED. Returns true also when the config has no app section, in which case
     * nothing is written; false comes only from an exception.
     */
    public static boolean parseConfig(String configData) {
        boolean success = false;

        try {
            final AppViewDao appViewDao = DatabaseHelper.getDaoSession(CityApp.getAppContext()).getAppViewDao();

            final ConfigResult result = ContentApi.gson().fromJson(configData, ConfigResult.class);

            if (result != null && result.getApp() != null) {
                if (result.getApp().getImage() != null) {
                    // The home image URL is written only when an image is sent, so an older value
                    // stays otherwise; the other preferences are written on every successful
                    // config.
                    AppPrefs.putString("cityApp.homeImageUrl", result.getApp().getImage().getImage(), CityApp.getAppContext());
                }

                AppPrefs.putBoolean("cityApp.CanChangeViews", result.getApp().getCanChangeViews(), CityApp.getAppContext());
                AppPrefs.putString("cityApp.InfoText", result.getApp().getInfoText(), CityApp.getAppContext());

                AppPrefs.putString("cityApp.InfoTitle", result.getApp().getInfoTitle(), CityApp.getAppContext());
                AppPrefs.putString("cityApp.InfoUrl", result.getApp().getInfoUrl(), CityApp.getAppContext());
                AppPrefs.putString("cityApp.youtubeVideoId", result.getApp().getInfoYoutubeId(), CityApp.getAppContext());
                AppPrefs.putString("cityApp.youtubeChannel", result.getApp().getYoutubeChannel(), CityApp.getAppContext());
                AppPrefs.putString("cityApp.InfoUrlTitle", result.getApp().getInfoUrlTitle(), CityApp.getAppContext());
                AppPrefs.putBoolean("cityApp.WebOnly", result.getApp().getWebOnly(), CityApp.getAppContext());

                // Loaded before the transaction so that views stored before this refresh can be
                // checked against outViews at its end.
                final List<AppView> appViews = appViewDao.loadAll();
                final List<AppView> outViews = new LinkedList<>();

                // Everything inside runs in one database transaction; an exception there
                // propagates to the outer catch, success stays false and CONFIG_UPDATED is not
                // queued.
                CityApp.getDaoSession().runInTx(new Runnable() {
                   public void run() {
                       AdGroupDao adGroupDao = CityApp.getDaoSession().getAdGroupDao();
                       AdGroupViewLinkDao adGroupViewLinkDao = CityApp.getDaoSession().getAdGroupViewLinkDao();

                       // Each group is upserted by its id, then all its links are deleted and
                       // rebuilt from the DTO's view identifiers, so the links follow the latest
                       // config.
                       for (AdGroupDto dto : result.getApp().getAdGroups()) {
                           AdGroup group = new AdGroup(dto.getId(), dto.getPosition(), dto.getParentIdentifier(), dto.getTitle());
                           adGroupDao.insertOrReplace(group);

                           for (AdGroupViewLink link : adGroupViewLinkDao.queryBuilder().where(AdGroupViewLinkDao.Properties.AdGroupId.eq(group.getId())).list()) {
                               link.delete();
                           }

                           for (String viewId : dto.getViewIdentifiers()) {
                               // Links are created with a null key on every run, which is why the
                               // group's old links are deleted just before.
                               adGroupViewLinkDao.insertOrReplace(new AdGroupViewLink(null, viewId, dto.getId()));
                           }
                       }

                       // Groups are loaded after the upserts above, and any group whose id is not
                       // in the config goes to deleteAdGroup.
                       for (AdGroup group : adGroupDao.loadAll()) {
                           boolean exists = false;

                           for (AdGroupDto dto : result.getApp().getAdGroups()) {
                               if (dto.getId() == group.getId()) {
                                   exists = true;
                                   break;
                               }
                           }

                           if (!exists) {
                               CityAppDataHelper.deleteAdGroup(group);
                           }
                       }

                       // Each top-level view is saved with a null parent; result.getPush()
                       // supplies the identifiers whose push flag gets set.
                       for (String key : result.getApp().getViews().keySet()) {
                           saveView(result.getApp().getViews().get(key), null, outViews, result.getPush());
                       }

                       // Any view loaded before the transaction whose id is not among the saved
                       // views goes to deleteAppView. Example: stored ids 1, 2 and 3 against saved
                       // ids 1, 3 and 7 deletes view 2 only.
                       for (AppView view : appViews) {
                           boolean exists = false;

                           for (AppView validatedView : outViews) {
                               if (validatedView.getId().equals(view.getId())) {
                                   exists = true;
                                   break;
                               }
                           }

                           if (!exists) {
                               CityAppDataHelper.deleteAppView(view);
                           }
                       }
                   }
                });

                Handler mainHandler = new Handler(Looper.getMainLooper());

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CityApp.getEventBus().post(new BusEvent(EventType.CONFIG_UPDATED));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                mainHandler.post(myRunnable);
            }

            // success is set after the if, so a config with no app section still returns true.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Upserts every city in the response, deletes stored cities the response no longer lists, and
     * queues CITIES_UPDATED. An empty or missing list changes nothing and sends no event, yet the
     * method still returns true; false comes only from an exception.
     */
    public static boolean parseCities(String citiesData) {
        boolean success = false;

        try {
            CitiesResult result = ContentApi.gson().fromJson(citiesData, CitiesResult.class);

            if (result != null && result.getApps() != null && result.getApps().size() > 0) {

                for (AppDataDto dto : result.getApps()) {
                    saveAppData(dto);
                }

                // Loaded after the saves, so it holds fresh and stale rows alike; only rows whose
                // id is not in the response go to deleteAppData.
                List<AppData> appData = CityApp.getDaoSession().getAppDataDao().loadAll();

                List<AppDataDto> dtos = result.getApps();

                for (AppData data : appData) {
                    boolean exists = false;

                    for (AppDataDto dto : dtos) {
                        if (dto.getId() == data.getId()) {
                            exists = true;
                            break;
                        }
                    }

                    if (!exists) {
                        CityAppDataHelper.deleteAppData(data);
                    }
                }

                Handler mainHandler = new Handler(Looper.getMainLooper());

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CityApp.getEventBus().post(new BusEvent(EventType.CITIES_UPDATED));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                mainHandler.post(myRunnable);
            }

            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Replaces the stored languages with those in the response and queues LANGUAGE_UPDATE; an
     * empty or missing list leaves the table as it is and still returns true.
     */
    public static boolean parseLanguages(String languagesData) {
        boolean success = false;

        try {
            LanguageResult result = ContentApi.gson().fromJson(languagesData, LanguageResult.class);

            if (result != null && result.getApps() != null && result.getApps().size() > 0) {

                // Every stored row is deleted one by one before the new entries are saved, so the
                // table ends up holding only the entries of this response that saved.
                for (LanguageAppData data : CityApp.getDaoSession().getLanguageAppDataDao().loadAll()) {
                    CityApp.getDaoSession().getLanguageAppDataDao().delete(data);
                }

                for (LanguageDataDto dto : result.getApps()) {
                    saveLanguageData(dto);
                }

                Handler mainHandler = new Handler(Looper.getMainLooper());

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CityApp.getEventBus().post(new BusEvent(EventType.LANGUAGE_UPDATE));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                mainHandler.post(myRunnable);
            }

            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Queues VIEW_PARSED with the view on the main looper, so it can be called from whichever
     * thread does the parsing; an exception thrown by the post is printed and not rethrown.
     */
    public static void postViewParsed(final AppView appView) {
        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    CityApp.getEventBus().post(new BusEvent(EventType.VIEW_PARSED, appView));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mainHandler.post(myRunnable);
    }

    /**
     * Works like saveCoupon but stores id as the coupon's item id, tying the coupon to one venue;
     * saveVenue deletes the venue's coupons for this view before calling it. Returns null for a
     * null DTO or a failed insert.
     */
    public static Coupon saveCouponLinked(CouponDto couponDto, String identifier, long id) {
        Coupon coupon = null;

        if (couponDto != null) {
            try {
                coupon = new Coupon(couponDto.getId(), couponDto.getTitle(), couponDto.getDescription(), couponDto.getCouponCode(), identifier, id,
                        couponDto.getCoupon() != null ? couponDto.getCoupon().getId() : null);

                CityApp.getDaoSession().getCouponDao().insertOrReplace(coupon);

                // The image row is written after the coupon that refers to it by id.
                saveImage(couponDto.getCoupon());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return coupon;
    }

    /**
     * Upserts a coupon tied only to the view identifier, with a null item id; the image id is null
     * when the DTO has no image. Returns null for a null DTO or a failed insert.
     */
    public static Coupon saveCoupon(CouponDto couponDto, String identifier) {
        Coupon coupon = null;

        if (couponDto != null) {
            try {
                coupon = new Coupon(couponDto.getId(), couponDto.getTitle(), couponDto.getDescription(), couponDto.getCouponCode(), identifier, null,
                        couponDto.getCoupon() != null ? couponDto.getCoupon().getId() : null);

                CityApp.getDaoSession().getCouponDao().insertOrReplace(coupon);

                saveImage(couponDto.getCoupon());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return coupon;
    }

    /**
     * Upserts one venue and rebuilds everything attached to it for this view: preload, icons,
     * images, movies and their relations, opening hours, linked coupons and buttons. Each
     * collection is cleared through CityAppDataHelper and written again, except movie relations,
     * which are compared and only changed where needed. Any exception returns null, while rows
     * already written stay in place.
     */
    public static Venue saveVenue(VenueDto venueDto, AppView appView) {
        Venue venue = null;

        if (venueDto != null) {
            try {
                venue = new Venue(venueDto.getId(), appView.getIdentifier(), venueDto.getAddress(), venueDto.getCity(), venueDto.getCountry(),
                        venueDto.getDescription(), venueDto.getEmail(), venueDto.getName(), venueDto.getPhone(), venueDto.getUrl(),
                        venueDto.getShareText(), venueDto.getShareUrl(), venueDto.getStars(), venueDto.getWebsite(), venueDto.getZipcode(),
                        venueDto.getLatitude(), venueDto.getLongitude(), venueDto.getFacebookId(), venueDto.getFacebookUrl(), venueDto.getTwitterHandle(),
                        venueDto.getTwitterUrl(), venueDto.getPublicTransit(), venueDto.getInfoText(), venueDto.getBookUrl(), venueDto.isWebOnly(),
                        venueDto.getFreeSpaces(), venueDto.getMenuUrl(), venueDto.getOrder(), venueDto.getInfoYoutubeId(),
                        venueDto.getPreload() != null ? venueDto.getPreload().getId() : null,
                        venueDto.getIcon() != null ? venueDto.getIcon().getId() : null,
                        venueDto.getCategory(), venueDto.getCategoryIcon() != null ? venueDto.getCategoryIcon().getId() : null);

                // The preload is saved first so the venue entity can hold it; a failed preload
                // save leaves null there.
                venue.setPreload(savePreload(venueDto.getPreload()));

                CityApp.getDaoSession().getVenueDao().insertOrReplace(venue);

                saveImage(venueDto.getIcon());
                saveImage(venueDto.getCategoryIcon());

                // Old image relations for this view and venue are deleted first because
                // saveImageRelation inserts a fresh row rather than upserting.
                CityAppDataHelper.deleteImageRelations(appView.getIdentifier(), venueDto.getId());

                for (ImageDto dto :  venueDto.getImages()) {
                    saveImage(dto);
                    saveImageRelation(appView.getIdentifier(), venueDto.getId(), dto.getId());
                }

                // Movies are upserted before any relation points at them.
                for (MovieDto movieDto : venueDto.getMovies()) {
                    saveCinemaMovie(movieDto);
                }

                // Only relations of this cinema within this view are loaded, so the same cinema in
                // another view keeps its own relations.
                List<MovieRelation> oldRelations = CityApp.getDaoSession().getMovieRelationDao()
                        .queryBuilder().where(MovieRelationDao.Properties.CinemaId.eq(venueDto.getId()))
                        .where(MovieRelationDao.Properties.ViewIdentifier.eq(appView.getIdentifier())).list();

                // Relations that match a movie in the response are taken out of oldRelations,
                // movies without one get a new relation, and whatever remains is deleted. Example:
                // stored movies 1 and 2 against response movies 2 and 3 keeps relation 2, creates
                // 3 and deletes 1.
                for (MovieDto movieDto : venueDto.getMovies()) {
                    boolean create = true;

                    Iterator<MovieRelation> iterator = oldRelations.iterator();

                    while (iterator.hasNext()) {
                        MovieRelation relation = iterator.next();

                        if (relation.getMovieId() == movieDto.getId()) {
                            iterator.remove();
                            create = false;
                            break;
                        }
                    }

                    if (create) {
                        saveMovieRelation(appView.getIdentifier(), venueDto.getId(), movieDto.getId());
                    }
                }

                for (MovieRelation relation :  oldRelations) {
                    relation.delete();
                }

                // Opening hours are inserted with a null key, so the ones stored for this view and
                // venue are deleted first.
                CityAppDataHelper.deleteOpeningHours(appView.getIdentifier(), venueDto.getId());

                for (OpeningHoursDto openingHoursDto : venueDto.getOpeningHours()) {
                    saveOpeningHours(openingHoursDto, appView, venueDto.getId());
                }

                // deleteCoupons runs for this view and venue before the venue's coupons are saved
                // with the venue id as their item id.
                CityAppDataHelper.deleteCoupons(appView.getIdentifier(), venueDto.getId());

                for (CouponDto couponDto : venueDto.getCoupons()) {
                    saveCouponLinked(couponDto, appView.getIdentifier(), venueDto.getId());
                }

                // Buttons are cleared by venue id alone, not per view, before the buttons of the
                // response are upserted.
                CityAppDataHelper.deleteVenueButtons(venueDto.getId());

                for (VenueButtonDto buttonDto : venueDto.getButtons()) {
                    saveVenueButton(buttonDto, venueDto);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return venue;
    }

    /**
     * Upserts an app entry for the view and rebuilds its screenshot relations in the same way
     * saveVenue rebuilds its images; returns null for a null DTO or any failure.
     */
    public static CityAppItem saveCityAppItem(CityAppItemDto cityAppItemDto, AppView appView) {
        CityAppItem cityAppItem = null;

        if (cityAppItemDto != null) {
            try {
                cityAppItem = new CityAppItem(cityAppItemDto.getId(), appView.getIdentifier(), cityAppItemDto.getIdentifier(),
                        cityAppItemDto.getAppStoreId(), cityAppItemDto.getDescription(), cityAppItemDto.getGooglePlayId(), cityAppItemDto.getName(),
                        cityAppItemDto.getLatitude(), cityAppItemDto.getLongitude(), cityAppItemDto.getInfoText(), cityAppItemDto.getIcon() != null ? cityAppItemDto.getIcon().getId() : null);

                CityApp.getDaoSession().getCityAppItemDao().insertOrReplace(cityAppItem);

                saveImage(cityAppItemDto.getIcon());

                CityAppDataHelper.deleteImageRelations(appView.getIdentifier(), cityAppItemDto.getId());

                for (ImageDto imageDto :  cityAppItemDto.getScreenshots()) {
                    saveImage(imageDto);
                    saveImageRelation(appView.getIdentifier(), cityAppItemDto.getId(), imageDto.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return cityAppItem;
    }

    /**
     * Upserts a club with its logo image id, writing the logo row first; a null DTO is skipped and
     * exceptions are only printed.
     */
    public static Match saveMatchClub(MatchClubDto matchClubDto) {
        Match match = null;

        if (matchClubDto != null) {
            try {
                MatchClub matchClub = new MatchClub(matchClubDto.getId(), matchClubDto.getName(),
                        matchClubDto.getLogo() != null ? matchClubDto.getLogo().getId() : null);

                saveImage(matchClubDto.getLogo());

                CityApp.getDaoSession().getMatchClubDao().insertOrReplace(matchClub);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return match;
    }

    /**
     * Upserts a match under the view with the ids of its home and away teams, then saves the away
     * and home clubs; a missing team stores null as its id and saveMatchClub skips it. Exceptions
     * are only printed.
     */
    public static Match saveMatch(MatchDto matchDto, AppView appView) {
        if (matchDto != null) {
            try {
                Match match = new Match(matchDto.getId(), appView.getIdentifier(), matchDto.getStartDate(),
                        matchDto.getEndDate(), matchDto.getLocation(), matchDto.getHomeTeam() != null ? matchDto.getHomeTeam().getId() : null,
                        matchDto.getAwayTeam() != null ? matchDto.getAwayTeam().getId() : null);

                CityApp.getDaoSession().getMatchDao().insertOrReplace(match);

                saveMatchClub(matchDto.getAwayTeam());
                saveMatchClub(matchDto.getHomeTeam());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Upserts one weather entry under its DTO id, storing identifier as its view; returns null for
     * a null DTO or a failed insert, which parseResponse turns into a current weather id of -1L.
     */
    public static Weather saveWeather(WeatherDto weatherDto, String identifier) {
        Weather weather = null;

        if (weatherDto != null) {
            try {
                weather = new Weather(weatherDto.getId(), weatherDto.getCity(), identifier, weatherDto.getCountry(), weatherDto.getDate(),
                        weatherDto.getDescription(), weatherDto.getGuid(), weatherDto.getIcon(), weatherDto.getTemperature(), weatherDto.getTemperatureMax(),
                        weatherDto.getTemperatureMin(), weatherDto.getTitle(), weatherDto.getTemperatureDay(), weatherDto.getTemperatureEvening(),
                        weatherDto.getTemperatureMorning(), weatherDto.getTemperatureNight());

                CityApp.getDaoSession().getWeatherDao().insertOrReplace(weather);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return weather;
    }

    /**
     * Upserts a news item for the view, then replaces its image relations; returns null for a null
     * DTO or any failure, though rows already written stay.
     */
    public static NewsItem saveNewsItem(NewsItemDto newsItemDto, AppView appView) {
        NewsItem newsItem = null;

        if (newsItemDto != null) {
            try {
                newsItem = new NewsItem(newsItemDto.getId(), appView.getIdentifier(), newsItemDto.getTitle(), newsItemDto.getAuthor(),
                        newsItemDto.getDate(), newsItemDto.getGuid(), newsItemDto.getDescription(), newsItemDto.getUrl(),
                        newsItemDto.getContent(), newsItemDto.getCategory(), newsItemDto.getParseUrl(), newsItemDto.getShareText(), newsItemDto.getShareUrl());

                CityApp.getDaoSession().getNewsItemDao().insertOrReplace(newsItem);

                // Image relations for this view and item are deleted before the images are saved
                // and linked again, since each link is inserted as a new row.
                CityAppDataHelper.deleteImageRelations(appView.getIdentifier(), newsItemDto.getId());

                for (ImageDto imageDto :  newsItemDto.getImages()) {
                    saveImage(imageDto);
                    saveImageRelation(appView.getIdentifier(), newsItemDto.getId(), imageDto.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return newsItem;
    }

    /**
     * Upserts an agenda item for the view and replaces its image relations the same way
     * saveNewsItem does; returns null for a null DTO or any failure.
     */
    public static AgendaItem saveAgendaItem(AgendaItemDto agendaItemDto, AppView appView) {
        AgendaItem agendaItem = null;

        if (agendaItemDto != null) {
            try {
                agendaItem = new AgendaItem(agendaItemDto.getId(), appView.getIdentifier(), agendaItemDto.getTitle(), agendaItemDto.getAuthor(),
                        agendaItemDto.getStartDate(), agendaItemDto.getEndDate(), agendaItemDto.getStartTime(), agendaItemDto.getEndTime(), agendaItemDto.getGuid(),
                        agendaItemDto.getLocation(), agendaItemDto.getDescription(), agendaItemDto.getContent(), agendaItemDto.getUrl(),
                        agendaItemDto.getParseUrl(), agendaItemDto.getShareText(), agendaItemDto.getShareUrl(), agendaItemDto.getTicketUrl(),
                        agendaItemDto.getPrice(), agendaItemDto.getFlag(), agendaItemDto.isPromotion(), agendaItemDto.isLastMinute());

                CityApp.getDaoSession().getAgendaItemDao().insertOrReplace(agendaItem);

                CityAppDataHelper.deleteImageRelations(appView.getIdentifier(), agendaItemDto.getId());

                for (ImageDto imageDto :  agendaItemDto.getImages()) {
                    saveImage(imageDto);
                    saveImageRelation(appView.getIdentifier(), agendaItemDto.getId(), imageDto.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return agendaItem;
    }

    /**
     * Shared by every save method above: the DTO id is the key, so an image used by several items
     * is one row that each save overwrites with the latest fields. A null DTO returns null without
     * touching the database.
     */
    public static Image saveImage(ImageDto imageDto) {
        Image image = null;

        if (imageDto != null) {
            try {
                image = new Image(imageDto.getId(), imageDto.getTitle(), imageDto.getImage(), imageDto.getImageHeight(),
                        imageDto.getImageWidth(), imageDto.getThumbnail(), imageDto.getThumbnailHeight(), imageDto.getThumbnailWidth());

                DatabaseHelper.getDaoSession(CityApp.getAppContext()).getImageDao().insertOrReplace(image);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return image;
    }

    /**
     * Upserts one P2000 item under its DTO id for the view; returns null for a null DTO or a
     * failed insert.
     */
    public static P2000Item saveP2000Item(P2000ItemDto p2000ItemDto, AppView appView) {
        P2000Item p2000Item = null;

        if (p2000ItemDto != null) {
            try {
                p2000Item = new P2000Item(p2000ItemDto.getId(), appView.getIdentifier(), p2000ItemDto.getTitle(), p2000ItemDto.getDate(),
                        p2000ItemDto.getDescription(), p2000ItemDto.getUrl(), p2000ItemDto.getLatitude(), p2000ItemDto.getLongitude(),
                        p2000ItemDto.getInfoText());

                CityApp.getDaoSession().getP2000ItemDao().insertOrReplace(p2000Item);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return p2000Item;
    }

    /**
     * Upserts a vacancy holding the ids of its company, contact and location, then saves those
     * three and each match criterion. Returns null for a null DTO or any failure, with rows
     * already written left in place.
     */
    public static Vacature saveVacature(VacatureDto vacatureDto, AppView appView) {
        Vacature vacature = null;

        if (vacatureDto != null) {
            try {
                vacature = new Vacature(vacatureDto.getId(), appView.getIdentifier(), vacatureDto.getIdentifier(), vacatureDto.getApplyLinkedinUrl(),
                        vacatureDto.getApplyManualurl(), vacatureDto.getApplyUrl(), vacatureDto.getCategory(), vacatureDto.getCriteria(),
                        vacatureDto.getDescription(), vacatureDto.getSalaryBenefits(), vacatureDto.getShortDescription(), vacatureDto.getTitle(),
                        vacatureDto.getUrl(), vacatureDto.getPublishStartDate(), vacatureDto.getPublishEndDate(), vacatureDto.getStartDate(),
                        vacatureDto.getShareText(), vacatureDto.getShareUrl(), vacatureDto.getYoutubeVideo(), vacatureDto.getYoutubeVideoId(),
                        vacatureDto.getSort(), vacatureDto.getCompany() != null ? vacatureDto.getCompany().getId() : null,
                        vacatureDto.getContact() != null ? vacatureDto.getContact().getId() : null,
                        vacatureDto.getLocation() != null ? vacatureDto.getLocation().getId() : null);

                CityApp.getDaoSession().getVacatureDao().insertOrReplace(vacature);

                saveVacatureContact(vacatureDto.getContact());
                saveVacatureCompany(vacatureDto.getCompany());
                saveVacatureLocation(vacatureDto.getLocation());

                // Each criterion also gets a relation row from saveVacatureMatchRelation, which
                // always inserts; on page 0 parseResponse calls deleteVacatures before any of this
                // runs.
                for (VacatureMatchCriteriaDto criteriaDto : vacatureDto.getMatchCriteria()) {
                    saveVacatureMatchCriteria(criteriaDto, vacatureDto);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return vacature;
    }

    /**
     * Upserts a contact with its photo image id, then writes the photo row; returns null for a
     * null DTO or a failed insert.
     */
    public static VacatureContact saveVacatureContact(VacatureContactDto vacatureContactDto) {
        VacatureContact vacatureContact = null;

        if (vacatureContactDto != null) {
            try {
                vacatureContact = new VacatureContact(vacatureContactDto.getId(), vacatureContactDto.getIdentifier(),
                        vacatureContactDto.getName(), vacatureContactDto.getPhone(), vacatureContactDto.getEmail(), vacatureContactDto.getFacebook(),
                        vacatureContactDto.getFunction(), vacatureContactDto.getTwitter(), vacatureContactDto.getLinkedin(),
                        vacatureContactDto.getPhoto() != null ? vacatureContactDto.getPhoto().getId() : null);

                CityApp.getDaoSession().getVacatureContactDao().insertOrReplace(vacatureContact);

                saveImage(vacatureContactDto.getPhoto());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return vacatureContact;
    }

    /**
     * Upserts a company under its DTO id; returns null for a null DTO or a failed insert.
     */
    public static VacatureCompany saveVacatureCompany(VacatureCompanyDto vacatureCompanyDto) {
        VacatureCompany vacatureCompany = null;

        if (vacatureCompanyDto != null) {
            try {
                vacatureCompany = new VacatureCompany(vacatureCompanyDto.getId(), vacatureCompanyDto.getIdentifier(),
                        vacatureCompanyDto.getName(), vacatureCompanyDto.getProfile(), vacatureCompanyDto.getCulture());

                CityApp.getDaoSession().getVacatureCompanyDao().insertOrReplace(vacatureCompany);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return vacatureCompany;
    }

    /**
     * Upserts a location under its DTO id; returns null for a null DTO or a failed insert.
     */
    public static VacatureLocation saveVacatureLocation(VacatureLocationDto vacatureLocationDto) {
        VacatureLocation vacatureLocation = null;

        if (vacatureLocationDto != null) {
            try {
                vacatureLocation = new VacatureLocation(vacatureLocationDto.getId(), vacatureLocationDto.getIdentifier(),
                        vacatureLocationDto.getAddress(), vacatureLocationDto.getCity(), vacatureLocationDto.getCountry(),
                        vacatureLocationDto.getState(), vacatureLocationDto.getZipCode(), vacatureLocationDto.getGeoLatitude(), vacatureLocationDto.getGeoLongitude());

                CityApp.getDaoSession().getVacatureLocationDao().insertOrReplace(vacatureLocation);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return vacatureLocation;
    }

    /**
     * Upserts a criterion and then links it to the vacancy given; the criterion row itself is
     * shared by id across vacancies.
     */
    public static VacatureMatchCriteria saveVacatureMatchCriteria(VacatureMatchCriteriaDto vacatureMatchCriteriaDto, VacatureDto vacatureDto) {
        VacatureMatchCriteria vacatureMatchCriteria = null;

        if (vacatureMatchCriteriaDto != null) {
            try {
                vacatureMatchCriteria = new VacatureMatchCriteria(vacatureMatchCriteriaDto.getId(), vacatureMatchCriteriaDto.getIdentifier(),
                        vacatureMatchCriteriaDto.getName(), vacatureMatchCriteriaDto.getValue(), vacatureMatchCriteriaDto.getType());

                CityApp.getDaoSession().getVacatureMatchCriteriaDao().insertOrReplace(vacatureMatchCriteria);

                saveVacatureMatchRelation(vacatureDto.getId(), vacatureMatchCriteriaDto.getId());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return vacatureMatchCriteria;
    }

    /**
     * Inserts a new link row with a null key on each call; returns null when the insert throws.
     */
    public static VacatureMatchRelation saveVacatureMatchRelation(long vacatureId, long criteriaId) {
        VacatureMatchRelation vacatureMatchRelation = null;

        try {
            vacatureMatchRelation = new VacatureMatchRelation(null, vacatureId, criteriaId);

            CityApp.getDaoSession().getVacatureMatchRelationDao().insert(vacatureMatchRelation);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return vacatureMatchRelation;
    }

    /**
     * Inserts a new image link for the given view and item on each call, which is why the callers
     * delete the old links first; returns null when the insert throws.
     */
    public static ImageRelation saveImageRelation(String identifier, long itemId, long imageId) {
        ImageRelation imageRelation = null;

        try {
            imageRelation = new ImageRelation(null, identifier, itemId, imageId);

            CityApp.getDaoSession().getImageRelationDao().insert(imageRelation);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return imageRelation;
    }

    /**
     * Inserts a new movie link; saveVenue calls it only for movies that have no relation yet in
     * this view. Returns null when the insert throws.
     */
    public static MovieRelation saveMovieRelation(String identifier, long cinemaId, long movieId) {
        MovieRelation movieRelation = null;

        try {
            movieRelation = new MovieRelation(null, identifier, cinemaId, movieId);

            CityApp.getDaoSession().getMovieRelationDao().insert(movieRelation);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return movieRelation;
    }

    /**
     * Upserts a button under its own id, linked to the venue by the venue DTO's id; returns null
     * for a null DTO or a failed insert.
     */
    public static VenueButton saveVenueButton(VenueButtonDto venueButtonDto, VenueDto venueDto) {
        VenueButton venueButton = null;

        if (venueButtonDto != null) {
            try {
                venueButton = new VenueButton(venueButtonDto.getId(), venueDto.getId(),
                        venueButtonDto.getValue(), venueButtonDto.getAction(), venueButtonDto.getLabel(), venueButtonDto.getIcon(), venueButtonDto.getOrder());

                CityApp.getDaoSession().getVenueButtonDao().insertOrReplace(venueButton);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return venueButton;
    }

    /**
     * Movie rows are not tied to a view or cinema, so a movie shown by several cinemas is one row,
     * linked through MovieRelation; the poster image is written after the movie.
     */
    public static CinemaMovie saveCinemaMovie(MovieDto movieDto) {
        CinemaMovie cinemaMovie = null;

        if (movieDto != null) {
            try {
                cinemaMovie = new CinemaMovie(movieDto.getId(), movieDto.getDate(), movieDto.getRating(),
                        movieDto.getTicketUrl(), movieDto.getTitle(), movieDto.getPoster() != null ? movieDto.getPoster().getId() : null);

                DatabaseHelper.getDaoSession(CityApp.getAppContext()).getCinemaMovieDao().insertOrReplace(cinemaMovie);

                saveImage(movieDto.getPoster());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return cinemaMovie;
    }

    /**
     * Counts matching rows first, so repeated refreshes do not add a second relation for the same
     * pair. Returns null both when the relation already exists and when the query or insert
     * throws, so callers cannot tell these cases apart.
     */
    public static TodayViewRelation saveTodayViewRelation(String appViewIdentifier, String todayViewIdentifier) {
        TodayViewRelation relation = null;

        try {
            long count = CityApp.getDaoSession().getTodayViewRelationDao()
                    .queryBuilder().where(TodayViewRelationDao.Properties.SubViewIdentifier.eq(todayViewIdentifier))
                    .where(TodayViewRelationDao.Properties.ViewIdentifier.eq(appViewIdentifier)).count();

            if (count <= 0) {
                relation = new TodayViewRelation(null, appViewIdentifier, todayViewIdentifier);

                CityApp.getDaoSession().getTodayViewRelationDao().insert(relation);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return relation;
    }

    /**
     * Inserts one opening hours row for the view and venue with a null key; saveVenue deletes the
     * old rows first. Returns false for a null DTO or a failed insert and true otherwise.
     */
    public static boolean saveOpeningHours(OpeningHoursDto openingHourDto, AppView appView, long venueId) {
        boolean success = true;

        if (openingHourDto != null) {
            try {
                OpeningHours openingHours = new OpeningHours(null, appView.getIdentifier(), venueId,
                        openingHourDto.isClosed(), openingHourDto.getDay(), openingHourDto.getStart(), openingHourDto.getEnd());

                CityApp.getDaoSession().getOpeningHoursDao().insert(openingHours);
            } catch (Exception e) {
                e.printStackTrace();

                success = false;
            }
        } else {
            success = false;
        }

        return success;
    }

    /**
     * Upserts a contact under its DTO id for the view; parseResponse deletes the view's contact
     * data before calling it. Returns null for a null DTO or a failed insert.
     */
    public static ContactData saveContact(ContactDto contactDto, AppView appView) {
        ContactData contactData = null;

        if (contactDto != null) {
            try {
                contactData = new ContactData(contactDto.getId(), appView.getIdentifier(), contactDto.getAdddress(), contactDto.getCity(),
                        contactDto.getCountry(), contactDto.getDescription(), contactDto.getEmail(), contactDto.getFacebookId(),
                        contactDto.getFacebookUrl(), contactDto.getFirstName(), contactDto.getFunction(), contactDto.getLastName(), contactDto.getPhone(),
                        contactDto.getTwitterHandle(), contactDto.getTwitterUrl(), contactDto.getWebsite(), contactDto.getZipcode());

                CityApp.getDaoSession().getContactDataDao().insertOrReplace(contactData);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return contactData;
    }

}
