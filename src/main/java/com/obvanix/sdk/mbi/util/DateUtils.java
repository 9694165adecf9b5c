package com.obvanix.sdk.mbi.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	public static long getCurrentTimeToMS() {
		return System.currentTimeMillis();
	}

	/**
	 * The current time as the log lines write it, e.g. 2026-12-12 07:30:00.
	 */
	public static String getCurrentTime() {
		// A new formatter each call, since SimpleDateFormat is not thread-safe. The time is in the
		// device's zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
