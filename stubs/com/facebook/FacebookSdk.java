// Stand-in for the Facebook SDK's start-up, a sign-in service not rebuilt here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    /**
     * Empty here, where the SDK sets itself up.
     */
    public static void sdkInitialize(Context context) {
    }
}
