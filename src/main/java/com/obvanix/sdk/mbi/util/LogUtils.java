/*
 * Each get method builds one record by passing its own fields to line, which puts the six shared
 * columns first; account records take their three fields from an MBIAccount. A caller builds the
 * text here and appends it with printLogContent or printLogLine. The register, register-button,
 * login-button, recharge-button and event records already end in a newline, and the online, login,
 * gabriel and game-event records do not. Passing a newline-terminated record to printLogLine would
 * leave a blank line.
 */
package com.obvanix.sdk.mbi.util;

import android.content.Context;

import com.obvanix.sdk.mbi.constant.MBIConstant;
import com.obvanix.sdk.mbi.entity.MBIAccount;
import com.obvanix.sdk.mbi.log.MBILog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Builds the MBI log lines, fields joined with '|', and appends them to their files in the game's
 * log folder. Every line starts with the time, device id, channel id, app key, os and SDK version;
 * a "first line" names the columns of the record written after it.
 */
public class LogUtils {
	private static MBILog log = MBILog.getInstance();
	/**
	 * Header names for the six fields that line always writes; ACCOUNT_COLUMNS adds the three that
	 * accountLine appends.
	 */
	private static final String COLUMNS = "time|device_id|channel_id|app_key|os|sdk_ver";
	private static final String ACCOUNT_COLUMNS = "|account_id|server_id|role_id";

	/**
	 * Appends content as it is to fileName in the game's log folder; false when it cannot be
	 * written.
	 */
	public static synchronized boolean printLogContent(Context context, String content, String fileName) {
		// synchronized on the class keeps concurrent writes from interleaving. The folder is not
		// created here, so if it is missing the open fails and this returns false.
		File file = new File(MBIConstant.DIR.MEMORY_CMBI_GAME_LOG_DIR, fileName);
		// true opens the file in append mode, so records build up across calls.
		try (OutputStream out = new FileOutputStream(file, true)) {
			out.write(content.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			log.e(e);
			return false;
		}
	}

	/**
	 * Adds exactly one newline, so a record that already ends in one leaves a blank line after it.
	 */
	public static boolean printLogLine(Context context, String line, String fileName) {
		return printLogContent(context, line + "\n", fileName);
	}

	/**
	 * For example, line(ctx, "ad", pkg, ver) gives time|device|channel|key|os|sdkver|ad|pkg|ver; a
	 * null field becomes an empty column, so the column count stays fixed.
	 */
	private static String line(Context context, String... fields) {
		StringBuilder sb = new StringBuilder(DateUtils.getCurrentTime())
				.append('|').append(SystemUtils.getDeviceId(context))
				.append('|').append(property(context, MBIConstant.Properties.CMBI_CHANNEL_ID))
				.append('|').append(property(context, MBIConstant.Properties.CMBI_APP_KEY))
				.append('|').append(MBIConstant.OS)
				.append('|').append(MBIConstant.SDK_VER);
		for (String field : fields) {
			sb.append('|').append(field == null ? "" : field);
		}
		return sb.toString();
	}

	private static String accountLine(Context context, MBIAccount account) {
		return line(context, account.getAccountId(), account.getServerId(), account.getRoleId());
	}

	/**
	 * Rereads the properties file from assets on every call; a missing file or key gives an empty
	 * column.
	 */
	private static String property(Context context, String key) {
		String value = PropertiesUtil.getString(context, MBIConstant.Properties.COMMON_PRO_NAME, key);
		return value == null ? "" : value;
	}

	public static String getActiveContent(Context context) {
		// Screen size is written as width*height, for example 1080*1920.
		return line(context, SystemUtils.getModel(), SystemUtils.getSystemVersion(),
				SystemUtils.getScreenWidthSize(context) + "*" + SystemUtils.getScreenHeightSize(context),
				NetWorkUtils.getNetType(context), NetWorkUtils.getOperator(context));
	}

	public static String getAdActiveContent(Context context) {
		return line(context, "ad", context.getPackageName(), SystemUtils.getAppVersionName(context));
	}

	public static String getAdCPSContent(Context context) {
		return line(context, "cps", property(context, MBIConstant.Properties.PD_CPS_ID));
	}

	public static String getValiduser(Context context) {
		return line(context, "validuser");
	}

	public static String getStartContent(Context context) {
		return line(context, SystemUtils.getAppVersionName(context), NetWorkUtils.getNetType(context));
	}

	public static String getSDKStartContent(Context context) {
		return line(context, MBIConstant.CMBI_VER);
	}

	public static String getOnlineContent(Context context, MBIAccount account) {
		return accountLine(context, account);
	}

	public static String getLoginContent(Context context, MBIAccount account) {
		return accountLine(context, account);
	}

	public static String getGabrielContent(Context context, MBIAccount account) {
		return accountLine(context, account);
	}

	/**
	 * Nine column names: the six shared ones plus account, server and role id, matching
	 * getRegisterContent.
	 */
	public static String getRegisterFirstLine() {
		return COLUMNS + ACCOUNT_COLUMNS;
	}

	/**
	 * Same fields as the online, login and gabriel records, but ends with a newline.
	 */
	public static String getRegisterContent(Context context, MBIAccount account) {
		return accountLine(context, account) + "\n";
	}

	/**
	 * Only the six shared columns, because getRegisterButContent adds no fields.
	 */
	public static String getRegisterButFirstLine() {
		return COLUMNS;
	}

	public static String getRegisterButContent(Context context) {
		return line(context) + "\n";
	}

	public static String getLoginButFirstLine() {
		return COLUMNS;
	}

	public static String getLoginButContent(Context context) {
		return line(context) + "\n";
	}

	/**
	 * Nine columns, matching the account fields that getRechargeButContent appends.
	 */
	public static String getRechargeButFirstLine() {
		return COLUMNS + ACCOUNT_COLUMNS;
	}

	public static String getRechargeButContent(Context context, MBIAccount account) {
		return accountLine(context, account) + "\n";
	}

	/**
	 * Same fields as getEventContent, but without the trailing newline.
	 */
	public static String getGameEventContent(Context context, String duration, String eventID, String remark) {
		return line(context, duration, eventID, remark);
	}

	public static String getEventContent(Context context, String duration, String action, String remark) {
		return line(context, duration, action, remark) + "\n";
	}
}
