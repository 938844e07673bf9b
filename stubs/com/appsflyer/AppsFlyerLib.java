// Stand-in for the AppsFlyer analytics SDK (not served here), under the names the app calls:
// a() is the instance, a(context, name, values) records an in-app event, here to the log.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib a() {
        return instance;
    }

    public void a(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyer", "event " + eventName + " " + eventValues + " from " + context.getPackageName());
    }
}
