/*
 * Checks whether the app's process is in the foreground by scanning the running processes that the
 * ActivityManager reports.
 */
package com.obvanix.sdk.channel.platform.tools;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SystemUtils {

    /**
     * Whether this app's process is the one in the foreground now.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a null process list counts as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Both must hold: the package name matches, and the importance is exactly
            // IMPORTANCE_FOREGROUND; a visible or foreground-service process does not count.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
