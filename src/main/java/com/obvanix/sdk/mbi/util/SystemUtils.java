/*
 * Static helpers that read device and app facts from the Android framework: the files directory, a
 * per-install id, model, OS release, screen size in pixels, whether an su binary exists, and the
 * app's version name.
 */
package com.obvanix.sdk.mbi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.obvanix.sdk.mbi.constant.MBIConstant;

import java.io.File;
import java.util.UUID;

/**
 * Device and app facts written into the MBI logs.
 */
public class SystemUtils {

	public static String getMemoryFilesPath(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}

	/**
	 * A UUID made on first use and kept in the "mbi_sp" preferences, so it stays the same for the
	 * install.
	 */
	public static synchronized String getDeviceId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(MBIConstant.SP.SP_FILENAME, Context.MODE_PRIVATE);
		String uuid = sp.getString(MBIConstant.SP.SP_KEY_UUID, "");
		// An empty string is the default for a missing key, so empty means no id has been stored
		// yet.
		if (uuid.isEmpty()) {
			uuid = UUID.randomUUID().toString();
			// commit writes synchronously, and the method is synchronized, so two first calls in
			// one process cannot store different ids.
			sp.edit().putString(MBIConstant.SP.SP_KEY_UUID, uuid).commit();
		}
		return uuid;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static int getScreenWidthSize(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeightSize(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static boolean getRootAhth() {
		// True when an su binary exists at either of the two fixed system paths.
		return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
