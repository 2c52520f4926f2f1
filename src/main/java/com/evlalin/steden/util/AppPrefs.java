/*
 * Reads and writes app settings in one SharedPreferences file named after the app_name string plus
 * a fixed suffix, so apps built from this code under different names keep separate files. Each
 * setter opens an editor, writes its keys and commits synchronously. Getters supply a default when
 * a key is missing. It also locates a cache file under the app's private files directory.
 */
package com.evlalin.steden.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evlalin.zaandam.android.R;

import java.io.File;
import java.util.Locale;

public class AppPrefs
{

    public static void savePreferredLanguage(String language, Context context)
    {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("cityApp.preferredLanguage", language);
        // commit blocks until the write is done, so the value is on disk when this returns.
        editor.commit();
    }

    public static String getPreferredLanguage(Context context)
    {
        // Falls back to the device locale's language code, for example "nl", when no language was
        // saved.
        return getPreferences(context).getString("cityApp.preferredLanguage", Locale.getDefault().getLanguage());
    }

    public static SharedPreferences getPreferences(Context context)
    {
        // Mode 0 is MODE_PRIVATE, so only this app can read the file.
        return context.getSharedPreferences(context.getResources().getString(R.string.app_name) + "cityAppPrefs", 0);
    }

    public static void saveChosenCityIdentifier(String identifier, Context context)
    {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("cityApp.chosenCityIdentifier", identifier);
        editor.commit();
    }

    public static String getChosenCityIdentifier(Context context)
    {
        // Null means no city has been chosen yet.
        return getPreferences(context).getString("cityApp.chosenCityIdentifier", null);
    }

    public static void saveDisplaySize(int width, int height, Context context)
    {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // Height and width go into one commit, so both are stored together.
        editor.putInt("cityApp.displayHeight", height);
        editor.putInt("cityApp.displayWidth", width);
        editor.commit();
    }

    public static int getDisplayHeight(Context context)
    {
        // -100 is returned when no size has been saved yet.
        return getPreferences(context).getInt("cityApp.displayHeight", -100);
    }

    public static int getDisplayWidth(Context context)
    {
        return getPreferences(context).getInt("cityApp.displayWidth", -100);
    }

    public static File getCvCacheFile(Context context)
    {
        File file = context.getFilesDir();
        // The file is only located here. Nothing is created or read.
        return new File(file, "cv-personato-cache.bin");
    }

    public static boolean getBoolean(String key, boolean defaultValue, Context context)
    {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value, Context context)
    {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static String getString(String key, String defaultValue, Context context)
    {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static boolean canChangeViews(Context context)
    {
        // False unless the flag was stored, for example through putBoolean with this key.
        return getPreferences(context).getBoolean("cityApp.CanChangeViews", false);
    }

    public static String getLastExtension(Context context)
    {
        // Null until saveLastExtension has been called.
        return getPreferences(context).getString("prefs.lastExtension", null);
    }

    public static void saveLastExtension(String extension, Context context)
    {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("prefs.lastExtension", extension);
        editor.commit();
    }

    public static void putString(String key, String value, Context context)
    {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }
}
