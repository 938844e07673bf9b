/*
 * Writes Android info and debug logs under one shared tag, only while the static enabled switch is
 * on, and drops null or empty messages.
 */
package com.selnolor.entertaiment.ads;

import android.text.TextUtils;
import android.util.Log;

public class AdLog {

    private static boolean enabled = false;
    public static String tag = "PHOTO_ADS =========>";

    public static void logInfo(String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        }
    }

    public static void logDebug(String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }
}
