// Stand-in for the Android support library's ActivityCompat: only the member this project calls,
// handing on to the Android framework.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    /**
     * Has no fallback before API 23, unlike the support library.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
