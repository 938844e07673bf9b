/*
 * Keeps one lazily created wrapper around a private SharedPreferences file that stores a boolean
 * flag and a string value for the ad code. init must be called with a Context before setFlag,
 * setStoredValue or getStoredValue, because all three use the preferences object it opens. Both
 * setters use commit, so each write finishes before the call returns.
 */
package com.selnolor.entertaiment.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPrefs {
    private static AdPrefs instance;
    private String extraKey = "";
    private SharedPreferences prefs;
    private String keyFlag = "";
    private String keyValue = "";
    private String prefsName = "";

    public static AdPrefs getInstance() {
        if (instance == null) {
            instance = new AdPrefs();
        }
        return instance;
    }

    public void init(Context context) {
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public final void setFlag(boolean flag) {
        prefs.edit().putBoolean(keyFlag, flag).commit();
    }

    public final void setStoredValue(String value) {
        prefs.edit().putString(keyValue, value).commit();
    }

    /**
     * Returns digit2, the string "2", when no value has been stored yet.
     */
    public final String getStoredValue() {
        return prefs.getString(keyValue, AdUtils.digit2);
    }

}
