/*
 * Wraps the private ReciterApp preferences file; each getInstance call builds a new wrapper, but
 * all of them read and write the same SharedPreferences store.
 */
package com.fentalia.QariSohaibOfficial.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {
    private static final String PREF_NAME = "ReciterApp";
    private final SharedPreferences mPref;

    private SharedPreferencesManager(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesManager getInstance(Context context) {
        return new SharedPreferencesManager(context);
    }

    public String getString(String key) {
        // A missing key gives null, so callers must handle null.
        return mPref.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return mPref.getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        return mPref.getBoolean(key, false);
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        mPref.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }
}
