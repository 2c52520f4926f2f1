/*
 * Coordinates LinkedIn sign-in and a vacancy apply through helper tasks that share this object's
 * package-private fields. startAuthorization runs LinkedInAuthUrlTask, which stores the OAuth
 * service and request token and loads the sign-in page in the web view. LinkedInWebViewClient
 * catches the callback redirect and runs LinkedInVerifierTask, which saves the token pair in
 * preferences; restoreSession instead reuses a saved pair through LinkedInSessionTask. Both paths
 * end in loadProfile, which fetches the profile, turns it into JSON and starts ApplyLinkedInTask,
 * so setTarget must come first.
 */
package com.evlalin.steden.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.WebView;

import com.google.code.linkedinapi.client.LinkedInApiClient;
import com.google.code.linkedinapi.client.enumeration.ProfileField;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthService;
import com.google.code.linkedinapi.client.oauth.LinkedInRequestToken;
import com.google.code.linkedinapi.schema.Address;
import com.google.code.linkedinapi.schema.Company;
import com.google.code.linkedinapi.schema.ContactInfo;
import com.google.code.linkedinapi.schema.Country;
import com.google.code.linkedinapi.schema.EndDate;
import com.google.code.linkedinapi.schema.Person;
import com.google.code.linkedinapi.schema.Position;
import com.google.code.linkedinapi.schema.StartDate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evlalin.steden.api.dto.schema.LinkedInLocationDto;
import com.evlalin.steden.api.dto.schema.LinkedInPersonDto;
import com.evlalin.steden.api.dto.schema.LinkedInPositionDto;
import com.evlalin.steden.data.AppView;
import com.evlalin.steden.data.Vacature;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LinkedInHelper {
    /**
     * Created by LinkedInAuthUrlTask and used with requestToken by LinkedInVerifierTask, so the
     * verifier exchange needs startAuthorization to have run on the same helper.
     */
    LinkedInOAuthService oAuthService;
    LinkedInRequestToken requestToken;
    private Person profile;
    /**
     * Read by ApplyLinkedInTask for the apply URL, the item header and the DAO update.
     */
    AppView view;
    Vacature vacature;

    Activity activity;
    /**
     * May be null, in which case no LinkedInWebViewClient is attached to intercept the redirect.
     */
    WebView webView;

    /**
     * Nullable; every use in these tasks checks it for null before calling it.
     */
    LinkedInCallback callback;

    /**
     * Holds the access token pair under "prefs.linkedInToken" and "prefs.linkedInTokenSecret". The
     * verifier and session tasks write it, isLoggedIn and LinkedInSessionTask read it, and
     * clearToken removes it.
     */
    SharedPreferences preferences;

    /**
     * Converts LinkedIn positions into DTOs, one per entry and in the same order. A position
     * without a company leaves the three company fields unset.
     */
    private ArrayList<LinkedInPositionDto> toPositionDtos(List<Position> positions) {
        ArrayList<LinkedInPositionDto> result = new ArrayList<>();
        for (Position pos : positions) {
            LinkedInPositionDto position = new LinkedInPositionDto();

            Company company = pos.getCompany();
            if (company != null) {
                position.companyIndustry = company.getIndustry();
                position.companyLinkedinId = company.getId();
                position.companyName = company.getName();
            }
            position.isCurrentPosition = pos.isIsCurrent();
            position.jobTitle = pos.getTitle();
            position.summary = pos.getSummary();

            // Missing day or month defaults to 1; without a year no date is set
            StartDate startDate = pos.getStartDate();
            if (startDate != null) {
                Long day = startDate.getDay();
                if (day == null) {
                    day = 1l;
                }
                Long month = startDate.getMonth();
                if (month == null) {
                    month = 1l;
                }
                Long year = startDate.getYear();
                if (year != null) {
                    // The calendar starts at the current moment, so only day, month and year are
                    // replaced and today's time of day is kept. MONTH is zero-based, hence the
                    // minus one. Example: year 2015, month 3 and no day give 1 March 2015, later
                    // written as 01-03-2015.
                    GregorianCalendar calendar = new GregorianCalendar();
                    calendar.set(GregorianCalendar.DAY_OF_MONTH, day.intValue());
                    calendar.set(GregorianCalendar.MONTH, month.intValue() - 1);
                    calendar.set(GregorianCalendar.YEAR, year.intValue());
                    position.startDate = calendar.getTime();
                }
            }

            // End dates follow the same defaults. A position with no end date, or with no end
            // year, keeps endDate unset.
            EndDate endDate = pos.getEndDate();
            if (endDate != null) {
                Long day = endDate.getDay();
                if (day == null) {
                    day = 1l;
                }
                Long month = endDate.getMonth();
                if (month == null) {
                    month = 1l;
                }
                Long year = endDate.getYear();
                if (year != null) {
                    GregorianCalendar calendar = new GregorianCalendar();
                    calendar.set(GregorianCalendar.DAY_OF_MONTH, day.intValue());
                    calendar.set(GregorianCalendar.MONTH, month.intValue() - 1);
                    calendar.set(GregorianCalendar.YEAR, year.intValue());
                    position.endDate = calendar.getTime();
                }
            }
            result.add(position);
        }

        return result;
    }

    public LinkedInHelper(Activity activity, WebView webView, LinkedInCallback callback, SharedPreferences preferences) {
        this.webView = webView;
        this.activity = activity;
        this.callback = callback;
        this.preferences = preferences;
        if (this.webView != null) {
            this.webView.setWebViewClient(new LinkedInWebViewClient(this));
        }
    }

    /**
     * Called on the worker thread of LinkedInSessionTask or LinkedInVerifierTask. It fetches the
     * current user's profile with the listed fields, logs it, builds the JSON and starts
     * ApplyLinkedInTask with it. Every sign-in or restored session that gets this far therefore
     * ends in an apply for the current vacature.
     */
    void loadProfile(LinkedInApiClient client) {
        Set<ProfileField> fields = new HashSet<>();
        fields.add(ProfileField.ID);
        fields.add(ProfileField.FIRST_NAME);
        fields.add(ProfileField.LAST_NAME);
        fields.add(ProfileField.HEADLINE);
        fields.add(ProfileField.INDUSTRY);
        fields.add(ProfileField.LOCATION_NAME);
        fields.add(ProfileField.PICTURE_URL);
        fields.add(ProfileField.PHONE_NUMBERS);
        fields.add(ProfileField.MAIN_ADDRESS);
        fields.add(ProfileField.EDUCATIONS);
        fields.add(ProfileField.THREE_CURRENT_POSITIONS);
        fields.add(ProfileField.THREE_PAST_POSITIONS);
        fields.add(ProfileField.NUM_RECOMMENDERS);
        fields.add(ProfileField.PUBLIC_PROFILE_URL);

        profile = client.getProfileForCurrentUser(fields);

        Log.i("Login succesfull", "Logged in user: " + profile.getFirstName());

        String profileJson = buildProfileJson();
        Log.i("Login succesfull", profileJson);

        ApplyLinkedInTask applyTask = new ApplyLinkedInTask(this);
        applyTask.execute(profileJson);
    }

    /**
     * Copies the profile into LinkedInPersonDto and serialises it with Gson. It must run after
     * loadProfile has set profile.
     */
    private String buildProfileJson() {
        LinkedInPersonDto personDto = new LinkedInPersonDto();
        personDto.firstName = profile.getFirstName();
        personDto.headline = profile.getHeadline();
        personDto.industry = profile.getIndustry();
        personDto.lastName = profile.getLastName();
        personDto.linkedInId = profile.getId();
        personDto.pictureUrl = profile.getPictureUrl();
        personDto.publicProfileUrl = profile.getPublicProfileUrl();

        LinkedInLocationDto locationDto = new LinkedInLocationDto();
        // A profile without a location leaves every location field unset.
        if (profile.getLocation() != null) {
            Address addr = profile.getLocation().getAddress();
            if (addr != null) {
                // Street and city are joined with a comma, e.g. "Main 1" and "Town" give "Main 1,
                // Town".
                locationDto.address = addr.getStreet1() + ", " + addr.getCity();
            }

            ContactInfo info = profile.getLocation().getContactInfo();
            if (info != null) {
                locationDto.contactInfo = info.getPhone1();
            }

            Country country = profile.getLocation().getCountry();
            if (country != null) {
                locationDto.country = country.getCode();
            }

            locationDto.description = profile.getLocation().getDescription();
            locationDto.name = profile.getLocation().getName();
            locationDto.postalCode = profile.getLocation().getPostalCode();
        }

        // The location DTO is attached even when it is empty.
        personDto.location = locationDto;

        // Position lists are set only when LinkedIn returned the container; otherwise those DTO
        // fields stay unassigned.
        if (profile.getThreeCurrentPositions() != null) {
            personDto.threeCurrentPositions = toPositionDtos(profile.getThreeCurrentPositions().getPositionList());
        }
        if (profile.getThreePastPositions() != null) {
            personDto.threePastPositions = toPositionDtos(profile.getThreePastPositions().getPositionList());
        }

        // Dates are written day-first without a time, e.g. 01-03-2015, so the time of day left in
        // by toPositionDtos never reaches the JSON.
        Gson gson = new GsonBuilder().setDateFormat("dd-MM-yyyy").create();
        return gson.toJson(personDto);
    }

    public void clearToken() {
        // Two separate edits, each committed synchronously; after both, isLoggedIn returns false.
        preferences.edit().remove("prefs.linkedInToken").commit();
        preferences.edit().remove("prefs.linkedInTokenSecret").commit();
    }

    public void setTarget(Vacature vacature, AppView view) {
        this.vacature = vacature;
        this.view = view;
    }

    public Vacature getVacature() {
        return vacature;
    }

    public void startAuthorization() {
        LinkedInAuthUrlTask getUrlTask = new LinkedInAuthUrlTask(this);
        // The empty string argument is not read by the task.
        getUrlTask.execute("");
    }

    public void restoreSession() {
        LinkedInSessionTask task = new LinkedInSessionTask(this);
        task.execute("");
    }

    /**
     * True only when both token and secret are stored; one without the other counts as logged out.
     * The token is not checked with LinkedIn here.
     */
    public boolean isLoggedIn() {
        String token = preferences.getString("prefs.linkedInToken", null);
        String tokenSecret = preferences.getString("prefs.linkedInTokenSecret", null);
        return token != null && tokenSecret != null;
    }
}
