/*
 * Process-wide hub reached mostly through static getters. onCreate stores the instance, starts the
 * image pipeline, event bus and thread pool, and builds the own AppSettings from string resources.
 * Every static getter reads that state, so calling one before onCreate returns null or throws.
 * getSettings pairs a stored chosen-city identifier with the same ApiConfig. Radio players sit in
 * a static map keyed by view identifier.
 */
package com.evlalin.steden;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.evlalin.steden.api.ApiConfig;
import com.evlalin.steden.api.ContentApi;
import com.evlalin.steden.data.DaoSession;
import com.evlalin.steden.util.AppPrefs;
import com.evlalin.steden.util.DatabaseHelper;
import com.evlalin.zaandam.android.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The application: holds the event bus, the background executor, the radio players and the
 * settings the content API is called with.
 */
public class CityApp extends Application {

    private static final String TAG = "CityApp";

    private static CityApp instance;

    private static Bus eventBus;

    // One player per radio view, kept while its fragment comes and goes.
    private static final Map<String, MediaPlayerWrapper> players = new HashMap<String, MediaPlayerWrapper>();

    private Executor executor;

    private AppSettings ownSettings;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the image pipeline and settings are built, so static getters reached from
        // them already see this instance.
        instance = this;

        // Images go through the app's own client, so they follow the API host setting too.
        Fresco.initialize(this, OkHttpImagePipelineConfigFactory.newBuilder(this, ContentApi.client())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build());

        // Events are also posted from location callbacks and worker threads.
        eventBus = new Bus(ThreadEnforcer.ANY);
        // A cached pool starts a thread whenever none is idle, so submitted tasks never wait in a
        // queue.
        executor = Executors.newCachedThreadPool();

        // Read once into finals that the anonymous ApiConfig captures, so each call returns the
        // same strings.
        final String apiKey = getString(R.string.api_key);
        final String apiSecret = getString(R.string.api_secret);
        ownSettings = new AppSettings(getString(R.string.app_identifier), new ApiConfig() {
            // Sent as the request's api_key.
            public String getBaseUrl() {
                return apiKey;
            }

            // The secret the request is signed with.
            public String getApiKey() {
                return apiSecret;
            }

            // Parameters and headers pass through unchanged, and the map passed in is returned as
            // is.
            public Map<String, String> applyParams(Map<String, String> defaultParams) {
                return defaultParams;
            }

            public Map<String, String> applyHeaders(Map<String, String> defaultHeaders) {
                return defaultHeaders;
            }
        });
    }

    public static CityApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static DaoSession getDaoSession() {
        return DatabaseHelper.getDaoSession(instance);
    }

    public static Bus getEventBus() {
        return eventBus;
    }

    /**
     * True gives the chosen city's settings (the app's own city until one is chosen), false the
     * app's own.
     */
    public static AppSettings getSettings(boolean chosenCity) {
        // A false flag never reads preferences, so identifier stays null. With a stored
        // identifier, each call builds a new AppSettings that shares the ApiConfig of ownSettings.
        // With none stored, the ownSettings object itself is returned.
        String identifier = chosenCity ? AppPrefs.getChosenCityIdentifier(instance) : null;
        if (identifier == null) {
            return instance.ownSettings;
        }
        return new AppSettings(identifier, instance.ownSettings.getApiConfig());
    }

    public String getCityIdentifier() {
        return ownSettings.getAppIdentifier();
    }

    public Executor getExecutor() {
        return executor;
    }

    public void showToast(String text, int duration) {
        Toast.makeText(this, text, duration).show();
    }

    public static int dpToPx(float dp) {
        // Multiplies by the display density and rounds to the nearest pixel. For example, 16 dp at
        // density 2.0 gives 32 px, and 3 dp at 1.5 gives 4.5, which rounds to 5.
        return Math.round(dp * instance.getResources().getDisplayMetrics().density);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void markViewUpdated(String viewIdentifier) {
        log("Updated view " + viewIdentifier);
    }

    /**
     * Creates a wrapper on the first request for an identifier and hands back that same wrapper
     * afterwards, until removePlayer drops it.
     */
    public static MediaPlayerWrapper getPlayer(String viewIdentifier) {
        MediaPlayerWrapper player = players.get(viewIdentifier);
        if (player == null) {
            player = new MediaPlayerWrapper();
            players.put(viewIdentifier, player);
        }
        return player;
    }

    /**
     * Removes only the map entry, so the next getPlayer for this identifier creates a fresh
     * wrapper.
     */
    public static void removePlayer(String viewIdentifier) {
        players.remove(viewIdentifier);
    }
}
