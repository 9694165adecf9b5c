/*
 * Writes platform debug and error lines to the Android log, all under the single tag Platform.
 */
package com.obvanix.sdk.channel.platform.tools;

import android.util.Log;

public class PlatformLog {
    private static final String TAG = "Platform";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
