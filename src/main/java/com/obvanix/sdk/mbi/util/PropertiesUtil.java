package com.obvanix.sdk.mbi.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {

	/**
	 * Reads key from the properties file fileName in the app's assets; null when the file or the
	 * key is missing.
	 */
	public static String getString(Context context, String fileName, String key) {
		// Opens and parses the file on every call; nothing is cached.
		try (InputStream in = context.getAssets().open(fileName)) {
			Properties properties = new Properties();
			properties.load(in);
			return properties.getProperty(key);
		} catch (Exception e) {
			// An error while loading also gives null, the same as a missing key.
			return null;
		}
	}
}
