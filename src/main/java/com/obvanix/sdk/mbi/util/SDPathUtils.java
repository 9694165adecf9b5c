/*
 * Returns the absolute path of the device's shared external storage directory.
 */
package com.obvanix.sdk.mbi.util;

import android.os.Environment;

public class SDPathUtils {

	public static String getSDcardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
