/*
 * Sends debug and error messages to android.util.Log under one fixed tag, "PDLog", for the login
 * plugins.
 */
package com.obvanix.utils;

import android.util.Log;

public class LogUtils {

    /**
     * The login plugins' log.
     */
    public static class PDLog {
        private static final String TAG = "PDLog";

        public static void d(String msg) {
            Log.d(TAG, msg);
        }

        public static void e(String msg) {
            Log.e(TAG, msg);
        }
    }
}
