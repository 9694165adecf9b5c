// Stand-in for the Facebook SDK's app event logger: activation is only logged.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Application application) {
        Log.d("facebook", "app activated: " + application.getPackageName());
    }
}
