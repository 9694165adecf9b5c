/*
 * Provides one shared logger instance that writes to the Android log under the tag MBI.
 */
package com.obvanix.sdk.mbi.log;

import android.util.Log;

import com.obvanix.sdk.mbi.manager.MBIServiceManager;

/**
 * MBI's log: debug lines only while MBIServiceManager.isDebug, errors always.
 */
public class MBILog {
	private static final String TAG = "MBI";
	private static final MBILog instance = new MBILog();

	public static MBILog getInstance() {
		return instance;
	}

	public void d(String msg) {
		// isDebug is read on every call, so switching it takes effect at once.
		if (MBIServiceManager.isDebug) {
			Log.d(TAG, msg);
		}
	}

	public void e(String msg) {
		Log.e(TAG, msg);
	}

	public void e(Throwable e) {
		// String.valueOf turns a null message into the text null; passing the throwable also logs
		// its stack trace.
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}
}
