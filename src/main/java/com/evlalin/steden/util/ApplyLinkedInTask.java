/*
 * Runs on a worker thread to hand the profile JSON built by LinkedInHelper to
 * ApiDataParser.downloadViewContent for the vacancy's LinkedIn apply URL, then reports the outcome
 * on the main thread. It reads the helper's view, vacature, activity, callback and webView fields,
 * so LinkedInHelper.setTarget must have run before the task starts. On success the stored vacancy
 * is updated, an analytics event is sent and onSuccess fires; otherwise onFailure fires, and
 * either way the sign-in web view is hidden.
 */
package com.evlalin.steden.util;

import android.os.AsyncTask;
import android.view.View;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.ApiConfig;
import com.evlalin.steden.api.ApiDataParser;

import java.io.ByteArrayInputStream;
import java.util.Map;

// Sends the LinkedIn profile JSON to the vacancy's LinkedIn apply URL
class ApplyLinkedInTask extends AsyncTask<Object, Object, Boolean> {
    final LinkedInHelper owner;

    ApplyLinkedInTask(LinkedInHelper owner) {
        this.owner = owner;
    }

    /**
     * params[0] must be the JSON String. Any exception, including a failed cast or a network
     * error, is printed and leaves success false, so the main-thread step reports failure.
     */
    protected Boolean applyInBackground(Object[] params) {
        boolean success = false;
        try {
            success = ApiDataParser.downloadViewContent(owner.view,
                    new ByteArrayInputStream(((String) params[0]).getBytes("UTF-8")),
                    owner.vacature.getApplyLinkedInUrl(),
                    0, new ApiConfig() {
                        @Override
                        public String getBaseUrl() {
                            return "data";
                        }

                        @Override
                        public Map<String, String> applyHeaders(Map<String, String> headers) {
                            // Adds the vacancy id as the "item" header to the map it was given and
                            // returns that same map, e.g. id 42 gives item: 42.
                            headers.put("item", String.valueOf(owner.vacature.getId()));
                            return headers;
                        }

                        @Override
                        public String getApiKey() {
                            return ".json";
                        }

                        @Override
                        public Map<String, String> applyParams(Map<String, String> params) {
                            return params;
                        }
                    }, CityApp.getSettings(true), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    protected void onApplied(Boolean result) {
        super.onPostExecute(result);

        if (result) {
            DatabaseHelper.getDaoSession(owner.activity).getVacatureDao().update(owner.vacature);
            // The label joins title and id with a comma, e.g. "Developer" and 42 give
            // "Developer,42".
            Analytics.sendEvent(this.owner.activity, "Solliciteren", "LinkedIn", String.format("%1$s,%2$s", owner.vacature.getTitle(), owner.vacature.getId()), 0L);
            if (owner.callback != null) {
                owner.callback.onSuccess();
            }
        } else {
            if (owner.callback != null) {
                owner.callback.onFailure();
            }
        }

        // Runs for both outcomes, so the sign-in page closes whether or not the apply worked.
        if (owner.webView != null) {
            owner.webView.setVisibility(View.GONE);
        }
    }

    @Override
    protected Boolean doInBackground(Object[] params) {
        return applyInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onApplied(aBoolean);
    }
}
