/*
 * A process-wide singleton that checks and requests runtime permissions. initPermissionUtils()
 * must come first: checks use the stored application context, and requests use the stored
 * activity. CMBI_PERMISSIONS groups the external storage read and write permissions with a fixed
 * request code.
 */
package com.obvanix.sdk.mbi.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.obvanix.sdk.mbi.log.MBILog;

public class PermissionUtils {

    private MBILog log = MBILog.getInstance();

    public static final String[] CMBI_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Passed to requestPermissions() and returned in the activity's permission result callback,
     * where it identifies this request.
     */
    public static final int CMBI_PERMISSION_REQUEST_CODE = 1987101402;

    private Context mContext;
    private Activity mActivity;

    private PermissionUtils() {
    }

    private static final PermissionUtils ourInstance = new PermissionUtils();

    public static PermissionUtils getInstance() {
        return ourInstance;
    }

    public void initPermissionUtils(Activity activity) {
        // The application context serves the checks; the activity is needed because permission
        // requests are shown through an activity.
        mContext = activity.getApplicationContext();
        mActivity = activity;
    }

    /**
     * Returns true at the first missing permission; with no arguments it returns false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    public boolean lacksPermission(String permission) {
        // Only PERMISSION_DENIED counts as missing; any other result counts as granted.
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }

    public void requestPermission(int requestCode, String... permissions) {
        if (mActivity == null) {
            log.d("requestPermission activity is null");
        } else {
            ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
        }
    }

    /**
     * Checks every permission, then, if at least one is missing, requests the full list including
     * those already granted. An empty list or all granted leads to no request.
     */
    public void checkAndrequestPermission(int requestCode, String... permissions) {
        boolean isneedrequrstPermission = false;

        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                isneedrequrstPermission = true;
            }
        }

        if (mActivity == null) {
            log.d("requestPermission activity is null");
        } else {
            if (isneedrequrstPermission) {
                ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
            }
        }
    }
}
