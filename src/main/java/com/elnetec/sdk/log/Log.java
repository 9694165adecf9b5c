package com.elnetec.sdk.log;

/**
 * The SDK's log, through android.util.Log.
 */
public class Log {

    /**
     * Passes tag and msg unchanged to android.util.Log at debug level.
     */
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
