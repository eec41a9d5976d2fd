/*
 * Keeps the app's small settings in the default SharedPreferences through one lazily built
 * instance: getInstance creates it on the first call, each setter writes one key through an
 * editor, and each getter reads it back with a fixed or given default.
 */
package com.base.pinealagland.util.file;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.base.pinealagland.util.UtilInitializer;

/**
 * 本地键值存储，保存在应用默认的 SharedPreferences 中。
 * Needs UtilInitializer to have been initialised with the application context.
 */
public class SharePref {

    /**
     * Built on the first getInstance call, not at class load, so the context is looked up only
     * then.
     */
    private static SharePref instance;

    private final SharedPreferences preferences;

    private SharePref() {
        preferences = PreferenceManager.getDefaultSharedPreferences(UtilInitializer.getInstance().getContext());
    }

    /**
     * Synchronized so that threads racing on the first call still share one instance and one
     * preferences object.
     */
    public static synchronized SharePref getInstance() {
        if (instance == null) {
            instance = new SharePref();
        }
        return instance;
    }

    public void saveString(String key, String value) {
        // apply() updates the in-memory map at once, so a following getString sees the value, then
        // writes the file in the background without reporting failure.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * An unset key reads as the empty string.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * An unset key reads as 0.
     */
    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }
}
