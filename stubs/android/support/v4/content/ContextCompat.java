// Stand-in for the Android support library's ContextCompat: only the member this project calls,
// handing on to the Android framework.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    /**
     * Needs API 23, unlike the support library's version.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
