// Stand-in for the AppsFlyer SDK, an ad-attribution service not rebuilt here: it keeps the dev key
// and writes each tracked event with its values to the log (tag "AppsFlyer"), where a run reads
// it. With no attribution server, the listener is never called.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
    public static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private String devKey;
    private boolean debugLog;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        return this;
    }

    public void startTracking(Application application) {
        Log.i(TAG, "startTracking " + application.getPackageName() + " key=" + devKey + (debugLog ? " debug" : ""));
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "trackEvent " + eventName + " " + new TreeMap<>(eventValues));
    }
}
