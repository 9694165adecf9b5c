/*
 * Reads the device's network state for the MBI records: whether a connection is up, its type, the
 * carrier name and a local IPv4 address. getNetType and getOperator feed the active and start
 * records in LogUtils.
 */
package com.obvanix.sdk.mbi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetWorkUtils {

	private static NetworkInfo activeNetwork(Context context) {
		// A missing ConnectivityManager is treated like having no network.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		// An active network that is still connecting counts as not connected.
		return info != null && info.isConnected();
	}

	/**
	 * "wifi", "mobile", another type's name in lower case, or "none" with no connection.
	 */
	public static String getNetType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			return "none";
		}
		// Other types use their type name in lower case, so ETHERNET gives ethernet.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi"
				: info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : info.getTypeName().toLowerCase();
	}

	public static String getOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Empty when there is no telephony service; the carrier name itself can also be empty, for
		// example without a SIM.
		return tm == null ? "" : tm.getNetworkOperatorName();
	}

	/**
	 * The first IPv4 address of this device that is not a loopback address, or "" when none is up.
	 */
	public static String getLocalIpAddress(Context context) {
		try {
			// Interfaces are scanned in the order the system lists them, so with Wi-Fi and mobile
			// both up, the result depends on that order.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// IPv6 addresses are skipped even when they are the only ones.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// no address
		}
		// Reached when no interface qualifies or when listing the interfaces threw.
		return "";
	}
}
