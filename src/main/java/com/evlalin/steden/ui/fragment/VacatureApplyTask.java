/*
 * Submits a job application in the background and reports the outcome to the owning
 * VacatureApplyFragment. doInBackground opens the cached CV file and passes it to
 * ApiDataParser.downloadViewContent, together with the vacancy's manual apply URL and an inline
 * ApiConfig that copies the form values into the request headers. onPostExecute then passes the
 * Boolean outcome to handleResult, which logs an analytics event and calls onApplySuccess, or
 * calls onApplyFailure. The fragment's app view, vacancy and activity are read from the background
 * thread.
 */
package com.evlalin.steden.ui.fragment;

import android.os.AsyncTask;

import com.evlalin.steden.CityApp;
import com.evlalin.steden.api.ApiConfig;
import com.evlalin.steden.api.ApiDataParser;
import com.evlalin.steden.util.AppPrefs;
import com.evlalin.steden.util.Analytics;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Map;

class VacatureApplyTask extends AsyncTask<String, Void, Boolean> {

    private final VacatureApplyFragment fragment;

    VacatureApplyTask(VacatureApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Stays false when the CV cache file cannot be opened, so a missing file ends in
        // onApplyFailure instead of an exception.
        Boolean result = false;

        try {
            result = ApiDataParser.downloadViewContent(fragment.getAppView(),
                    new FileInputStream(AppPrefs.getCvCacheFile(fragment.getActivity())),
                    fragment.vacature.getApplyManualUrl(),
                    0, new ApiConfig() {

                        @Override
                        public String getBaseUrl() {
                            return "cv";
                        }

                        @Override
                        public Map<String, String> applyParams(Map<String, String> inputParams) {
                            return inputParams;
                        }

                        // The params are expected in the order first name, last name, phone,
                        // email, comment, so index 2 is the phone and index 3 the email; fewer
                        // than five params throws ArrayIndexOutOfBoundsException here.
                        @Override
                        public Map<String, String> applyHeaders(Map<String, String> headers) {
                            headers.put("item", String.valueOf(fragment.vacature.getId()));
                            headers.put("first_name", params[0]);
                            headers.put("last_name", params[1]);
                            headers.put("email", params[3]);
                            headers.put("phone", params[2]);
                            headers.put("comment", params[4]);
                            return headers;
                        }

                        @Override
                        public String getApiKey() {
                            // The value returned as the API key is the last stored file extension,
                            // defaulting to ".bin" and always given a leading dot, so a stored
                            // "pdf" becomes ".pdf".
                            String lastExtension = AppPrefs.getLastExtension(CityApp.getAppContext());
                            if (lastExtension == null) {
                                lastExtension = ".bin";
                            }

                            if (!lastExtension.startsWith(".")) {
                                lastExtension = "." + lastExtension;
                            }

                            return lastExtension;
                        }
                    }, CityApp.getSettings(true), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        handleResult(result);
    }

    protected void handleResult(Boolean result) {
        if (result) {
            // The analytics label has the form "title,id" of the vacancy.
            Analytics.sendEvent(fragment.getActivity(), "Solliciteren", "Formulier", String.format("%1$s,%2$s", fragment.vacature.getTitle(), fragment.vacature.getId()), 0l);
            fragment.onApplySuccess();
        } else {
            fragment.onApplyFailure();
        }
    }
}
