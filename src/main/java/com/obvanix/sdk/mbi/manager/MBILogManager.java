/*
 * Writes analytics event lines into named log files and, in two deprecated paths, posts activation
 * requests over HTTP. Each public print method first calls check(), which needs a non-null Context
 * and a non-empty log directory name from MBIServiceManager. It then builds a line with LogUtils
 * and writes it, and if the write reports false it builds the line again and writes once more.
 * Most work is queued on a single-thread executor, so writes run one at a time in call order; the
 * valid-user line goes on a one-thread scheduler with a five-minute delay, and the online line is
 * written on the caller's thread. init() must run before any queued print method because it
 * creates both executors, and onDestroy() shuts them down and sets them to null.
 */
package com.obvanix.sdk.mbi.manager;

import android.content.Context;
import android.text.TextUtils;

import com.obvanix.sdk.mbi.entity.MBIAccount;
import com.obvanix.sdk.mbi.entity.MBICharge;
import com.obvanix.sdk.mbi.entity.MBIDuration;
import com.obvanix.sdk.mbi.entity.MBIItem;
import com.obvanix.sdk.mbi.entity.MBIRole;
import com.obvanix.sdk.mbi.log.MBILog;
import com.obvanix.sdk.mbi.util.DateUtils;
import com.obvanix.sdk.mbi.util.HttpPostUtils;
import com.obvanix.sdk.mbi.util.LogUtils;
import com.obvanix.sdk.mbi.util.MD5Utils;
import com.obvanix.sdk.mbi.util.NetWorkUtils;
import com.obvanix.sdk.mbi.util.PropertiesUtil;
import com.obvanix.sdk.mbi.util.SPUtils;
import com.obvanix.sdk.mbi.util.SystemUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各种打点日志管理. function
 */
public class MBILogManager {
	public static boolean isInit = false;
	/**
	 * Account singleton read by the online, login, gabriel, register and recharge-button content
	 * builders; queued tasks read it when they run, not when they are submitted.
	 */
	public static MBIAccount mAccount;
	/**
	 * The four deprecated singletons are fetched again on every init(), but no method in this
	 * class reads them.
	 */
	@Deprecated
	public static MBICharge mCharge;
	@Deprecated
	public static MBIDuration mDuration;
	@Deprecated
	public static MBIItem mItem;
	@Deprecated
	public static MBIRole mRole;

	private static MBILog log = MBILog.getInstance();
	/**
	 * Single worker thread, so queued log writes and uploads never overlap and run in submission
	 * order.
	 */
	private static ExecutorService pool = null;
	/**
	 * One-thread scheduler used only for the delayed valid-user line.
	 */
	private static ScheduledExecutorService poolsch = null;

	/**
	 * Safe to call more than once: the account and both executors are created only when null, so a
	 * second call reuses them and keeps an account already set.
	 */
	public static void init() {
		if (mAccount == null) {
			mAccount = MBIAccount.getInstance();
		}
		mCharge = MBICharge.getInstance();
		mDuration = MBIDuration.getInstance();
		mItem = MBIItem.getInstance();
		mRole = MBIRole.getInstance();
		if (pool == null) {
			pool = Executors.newSingleThreadExecutor();
		}
		if (poolsch == null) {
			poolsch = Executors.newScheduledThreadPool(1);
		}
		log.d("MBILogManager init finish");
	}

	/**
	 * Returns null before init() and after onDestroy().
	 */
	public static ExecutorService getExecutorService() {
		return pool;
	}

	// 是true则为不是null，是false则为null
	private static boolean check(Context context) {
		boolean isOk = false;
		if (context == null) {
			log.e("printLog context is null");
		} else {
			if (TextUtils.isEmpty(MBIServiceManager.getLogDirName())) {
				log.e("MBIServiceManager.setLogDirName() is null");
			} else {
				isOk = true;
			}
		}
		return isOk;
	}

	public static void printActiveLog(final Context context) {
		if (check(context)) {
			// The Thread object is used only as a Runnable: the executor calls its run() on the
			// pool's own worker and never starts it as a separate thread.
			pool.execute(new Thread(new Runnable() {
				public void run() {
					try {
						// active.log
						String sActive = LogUtils.getActiveContent(context);

						// The retry rebuilds the line instead of reusing sActive, and its result
						// is ignored, so each event gets at most two write attempts.
						boolean isAActive = LogUtils.printLogLine(context, sActive, "active.log");
						if (!isAActive) {
							sActive = LogUtils.getActiveContent(context);
							LogUtils.printLogLine(context, sActive, "active.log");
						}

					} catch (Exception e) {
						log.e(e);
					}
				}
			}));
		}
	}

	/**
	 * Same build, write, retry-once pattern as printActiveLog, but with ad activation content
	 * written to adhttp.log.
	 */
	public static void printAdHttpAtcivelog(final Context context) {
		if (check(context)) {
			pool.execute(new Thread(new Runnable() {
				public void run() {
					try {
						// print_adhttp.log
						String sAdhttpActive = LogUtils.getAdActiveContent(context);

						boolean isAAdhttpActive = LogUtils.printLogLine(context, sAdhttpActive, "adhttp.log");
						if (!isAAdhttpActive) {
							sAdhttpActive = LogUtils.getAdActiveContent(context);
							LogUtils.printLogLine(context, sAdhttpActive, "adhttp.log");
						}
					} catch (Exception e) {
						log.e(e);
					}
				}
			}));
		}
	}

	public static void printAdHttpCPSAtcivelog(final Context context) {
		if (check(context)) {
			pool.execute(new Thread(new Runnable() {
				public void run() {
					try {
						// print_adhttp.log
						String cpsid = PropertiesUtil.getString(context, "common.properties", "pd_cps_id");
						if (!TextUtils.isEmpty(cpsid)) {
							String sAdhttpActive = LogUtils.getAdCPSContent(context);
							boolean isAAdhttpActive = LogUtils.printLogLine(context, sAdhttpActive, "adhttp.log");
							if (!isAAdhttpActive) {
								sAdhttpActive = LogUtils.getAdCPSContent(context);
								LogUtils.printLogLine(context, sAdhttpActive, "adhttp.log");
							}
						}
					} catch (Exception e) {
						log.e(e);
					}
				}
			}));
		}
	}

	/**
	 * The debug line is logged before check(), so it appears even when the event is dropped.
	 */
	public static void printAdhttpValiduerlog(final Context context) {
		MBILog.getInstance().d("Validuerlog");
		if (check(context)) {
			// Runs on poolsch, not pool, so this write is not ordered with the other queued log
			// writes.
			poolsch.schedule(new Thread(new Runnable() {
				public void run() {
					try {
						MBILog.getInstance().d("Validuerlog start");
						String Validuerlog = LogUtils.getValiduser(context);
						boolean islog = LogUtils.printLogLine(context, Validuerlog, "adhttp.log");
						if (!islog) {
							Validuerlog = LogUtils.getValiduser(context);
							LogUtils.printLogLine(context, Validuerlog, "adhttp.log");
						}
					} catch (Exception e) {
						log.e(e);
					}
				}
			}), 5,TimeUnit.MINUTES);
		}
	}


	@Deprecated
	public static void uploadAdHttp(final Context context) {
		if (check(context)) {
			pool.execute(new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String image = "";// 分辨率：长×宽 如：960×640/480×800

						String strDeviceID = "";
						boolean isupdataadhttp = true;// 是否上传数据
						int times = 0;

						strDeviceID = SystemUtils.getDeviceId(context);

						Map<String, String> params = new HashMap<String, String>();
						params.put("bundleid", context.getPackageName());
						params.put("uid", strDeviceID);
						params.put("secretkey", PropertiesUtil.getString(context, "common.properties", "app_key"));
						params.put("devicetype", SystemUtils.getModel());
						params.put("devicesystem", SystemUtils.getSystemVersion());
						// Written as width*height, e.g. a 1080 by 1920 screen gives "1080*1920".
						image = String.format("%d*%d", SystemUtils.getScreenWidthSize(context),
								SystemUtils.getScreenHeightSize(context));
						params.put("image", image);
						params.put("ip", NetWorkUtils.getLocalIpAddress(context));
						// If the root check throws, the device is reported as "0" and the upload
						// goes on.
						try {
							params.put("jailbroken", SystemUtils.getRootAhth() ? "1" : "0");
						} catch (Exception e) {
							params.put("jailbroken", "0");
						}
						params.put("version", SystemUtils.getAppVersionName(context));
						params.put("network", NetWorkUtils.getNetType(context));
						params.put("operator", NetWorkUtils.getOperator(context));
						log.d("upload ad request");
						// Stops on the first reply whose JSON status is "200". For example, a null
						// reply and then {"status":"200"} means two posts; three failed replies
						// end the loop with times = 3.
						while (isupdataadhttp && times < 3) {
							String updata_result = HttpPostUtils
									.httpPostActive("https://ad.example/adapi/activate", params);
							log.d("ad updata_result:" + updata_result);
							if (updata_result == null || "".equals(updata_result) || "not200".equals(updata_result)) {
								log.d("ad updata_failure");
								times++;
							} else {
								// A reply that is not JSON becomes an empty object, so optString
								// returns "" and the attempt counts as a failure.
								JSONObject data_temp = parseReply(updata_result);
								if (data_temp.optString("status").equals("200")) {
									log.d("ad updata_success");
									isupdataadhttp = false;
								} else {
									log.d("ad updata_failure");
									times++;
								}
							}
						}

					} catch (Exception e) {
						// Any exception, including one from the HTTP call, ends all remaining
						// attempts and goes only to the stack trace, not to MBILog.
						e.printStackTrace();
					}

				}
			}));
		}
	}

	@Deprecated
	public static void uploadActive(final Context context) {
		if (check(context)) {
			pool.execute(new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String strCpsID = "";// cps唯一标识
						String strDeviceID = "";
						String strActiveTiem = "";// 激活时间（毫秒）

						boolean isupdata = true;// 是否上传数据
						int times = 0;

						strCpsID = PropertiesUtil.getString(context, "common.properties", "pd_cps_id");
						strDeviceID = SystemUtils.getDeviceId(context);

						// An empty CPS id skips the request completely; nothing is logged for that
						// case.
						if (TextUtils.isEmpty(strCpsID)) {
						} else {
							Map<String, String> params = new HashMap<String, String>();
							params.put("appkey",
									PropertiesUtil.getString(context, "common.properties", "app_key"));
							params.put("deviceid", strDeviceID);
							params.put("cpsid", strCpsID);
							// The time is taken once before the loop, so every retry sends the
							// same activetime and scode.
							long unixTime = DateUtils.getCurrentTimeToMS();
							strActiveTiem = String.valueOf(unixTime);
							params.put("activetime", strActiveTiem);
							params.put("channelid", PropertiesUtil.getString(context, "common.properties",
									"cmbi_channel_id"));
							// 激活校验码
							params.put("scode", MD5Utils.getMD5String(
									strDeviceID.toUpperCase() + strCpsID + strActiveTiem));
							log.d("upload cps request with cps id=" + strCpsID);
							while (isupdata && times < 3) {
								String updata_result = HttpPostUtils.httpPostActive(
										"https://ad.example:20104/adapi_cps/activate", params);
								log.d("cps request :" + updata_result);
								if (updata_result == null || "".equals(updata_result)
										|| "not200".equals(updata_result)) {
									log.d("cps request failure");
									times++;
								} else {
									JSONObject data_temp = parseReply(updata_result);
									if (data_temp.optString("status").equals("200")) {
										log.d("cps request success");
										isupdata = false;
									} else {
										log.d("cps request failure");
										times++;
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}));
		}
	}

	/**
	 * An activation reply as JSON; a reply that is not JSON is logged and read as an empty object,
	 * so it counts as a failed try.
	 */
	private static JSONObject parseReply(String reply) {
		try {
			return new JSONObject(reply);
		} catch (JSONException e) {
			log.e(e);
			return new JSONObject();
		}
	}

	// start.log
	public static void printStartLog(final Context context) {
		// Same build, write, retry-once pattern, written to start.log.
		if (check(context)) {
			pool.execute(new Thread(new Runnable() {
				public void run() {
					try {
						String sStart = LogUtils.getStartContent(context);

						boolean isAStart = LogUtils.printLogLine(context, sStart, "start.log");

						if (!isAStart) {
							sStart = LogUtils.getStartContent(context);
							LogUtils.printLogLine(context, sStart, "start.log");
						}

					} catch (Exception e) {
						log.e(e);
					}
				}
			}));
		}
	}

	// sdkstart.log
	public static void printSDKStartLog(final Context context) {
		// Same pattern with SDK start content, written to sdkstart.log.
		if (check(context)) {
			pool.execute(new Thread(new Runnable() {
				public void run() {
					try {
						String sStart = LogUtils.getSDKStartContent(context);

						boolean isAStart = LogUtils.printLogLine(context, sStart, "sdkstart.log");

						if (!isAStart) {
							sStart = LogUtils.getSDKStartContent(context);
							LogUtils.printLogLine(context, sStart, "sdkstart.log");
						}

					} catch (Exception e) {
						log.e(e);
					}
				}
			}));
		}
	}

	// online.log
	public static void printOnlineLog(final Context context) {
		// Unlike the other print methods, this writes on the caller's thread, and exceptions from
		// LogUtils are not caught here.
		if (check(context)) {
			String sOnline = LogUtils.getOnlineContent(context, mAccount);
			boolean isONline = LogUtils.printLogLine(context, sOnline, "online.log");
			if (!isONline) {
				sOnline = LogUtils.getOnlineContent(context, mAccount);
				LogUtils.printLogLine(context, sOnline, "online.log");
			}
		}
	}

	// login.log
	public static void printLoginLog(final Context context) {
		// mAccount is read inside run(), so an account change made between the call and the run
		// shows up in the line.
		if (check(context)) {
			pool.execute(new Thread(new Runnable() {
				public void run() {
					try {

						String sLogin = LogUtils.getLoginContent(context, mAccount);
						boolean isLogin = LogUtils.printLogLine(context, sLogin, "login.log");

						if (!isLogin) {
							sLogin = LogUtils.getLoginContent(context, mAccount);
							LogUtils.printLogLine(context, sLogin, "login.log");
						}
					} catch (Exception e) {
						log.e(e);
					}
				}
			}));
		}
	}

	// gabriel.log
	public static void printGabrielLog(final Context context) {
		if (check(context)) {
			pool.execute(new Thread(new Runnable() {
				public void run() {
					try {

						String sGabriel = LogUtils.getGabrielContent(context, mAccount);
						boolean isGabriel = LogUtils.printLogLine(context, sGabriel, "gabriel.log");

						if (!isGabriel) {
							sGabriel = LogUtils.getGabrielContent(context, mAccount);
							LogUtils.printLogLine(context, sGabriel, "gabriel.log");
						}
					} catch (Exception e) {
						log.e(e);
					}
				}
			}));
		}
	}

	// register.log
	public static void printRegisterLog(final Context context) {
		// The header line goes through printLogLine and the body through printLogContent; only the
		// body's result decides the retry, and a retry writes both again.
		if (check(context)) {
			pool.execute(new Thread(new Runnable() {
				public void run() {
					try {

						String sRegisterFirst = LogUtils.getRegisterFirstLine();
						LogUtils.printLogLine(context, sRegisterFirst, "register.log");

						String sRegister = LogUtils.getRegisterContent(context, mAccount);
						boolean isRegister = LogUtils.printLogContent(context, sRegister, "register.log");

						if (!isRegister) {
							sRegisterFirst = LogUtils.getRegisterFirstLine();
							LogUtils.printLogLine(context, sRegisterFirst, "register.log");

							sRegister = LogUtils.getRegisterContent(context, mAccount);
							LogUtils.printLogContent(context, sRegister, "register.log");
						}
					} catch (Exception e) {
						log.e(e);
					}
				}
			}));
		}
	}

	// registerbut.log
	public static void printRegisterButLog(final Context context) {
		// Same header-plus-body pattern as printRegisterLog, without the account.
		if (check(context)) {
			pool.execute(new Thread(new Runnable() {
				public void run() {
					try {

						String sRegisterFirst = LogUtils.getRegisterButFirstLine();
						LogUtils.printLogLine(context, sRegisterFirst, "registerbut.log");

						String sRegister = LogUtils.getRegisterButContent(context);
						boolean isRegister = LogUtils.printLogContent(context, sRegister, "registerbut.log");

						if (!isRegister) {
							sRegisterFirst = LogUtils.getRegisterButFirstLine();
							LogUtils.printLogLine(context, sRegisterFirst, "registerbut.log");

							sRegister = LogUtils.getRegisterButContent(context);
							LogUtils.printLogContent(context, sRegister, "registerbut.log");
						}
					} catch (Exception e) {
						log.e(e);
					}
				}
			}));
		}
	}

	// loginbut.log
	public static void printLoginButLog(final Context context) {
		// Same header-plus-body pattern, written to loginbut.log.
		if (check(context)) {
			pool.execute(new Thread(new Runnable() {
				public void run() {
					try {

						String sloginFirst = LogUtils.getLoginButFirstLine();
						LogUtils.printLogLine(context, sloginFirst, "loginbut.log");

						String sLogin = LogUtils.getLoginButContent(context);
						boolean isLogin = LogUtils.printLogContent(context, sLogin, "loginbut.log");

						if (!isLogin) {
							sloginFirst = LogUtils.getLoginButFirstLine();
							LogUtils.printLogLine(context, sloginFirst, "loginbut.log");

							sLogin = LogUtils.getLoginButContent(context);
							LogUtils.printLogContent(context, sLogin, "loginbut.log");
						}
					} catch (Exception e) {
						log.e(e);
					}
				}
			}));
		}
	}

	// rechargebut.log
	public static void printRechargeButLog(final Context context) {
		// Same header-plus-body pattern using the account, written to rechargebut.log.
		if (check(context)) {
			pool.execute(new Thread(new Runnable() {
				public void run() {
					try {

						String sRechargeFirst = LogUtils.getRechargeButFirstLine();
						LogUtils.printLogLine(context, sRechargeFirst, "rechargebut.log");

						String sRecharge = LogUtils.getRechargeButContent(context, mAccount);
						boolean isRecharge = LogUtils.printLogContent(context, sRecharge, "rechargebut.log");

						if (!isRecharge) {
							sRechargeFirst = LogUtils.getRechargeButFirstLine();
							LogUtils.printLogLine(context, sRechargeFirst, "rechargebut.log");

							sRecharge = LogUtils.getRechargeButContent(context, mAccount);
							LogUtils.printLogContent(context, sRecharge, "rechargebut.log");
						}
					} catch (Exception e) {
						log.e(e);
					}
				}
			}));
		}
	}

	// gameevent.log
	public static void printGameEventLog(final Context context, final String eventID, String remark) {
		// A null remark becomes "", and the value is copied into a final local so the inner
		// Runnable can capture it.
		if (remark == null) {
			remark = "";
		}
		final String mremark = remark;
		if (check(context)) {
			pool.execute(new Thread(new Runnable() {
				public void run() {
					try {

						// The second argument is always passed as an empty string here.
						String sGameEvent = LogUtils.getGameEventContent(context, "", eventID, mremark);
						boolean isGameEvent = LogUtils.printLogLine(context, sGameEvent, "gameevent.log");

						if (!isGameEvent) {
							sGameEvent = LogUtils.getGameEventContent(context, "", eventID, mremark);
							LogUtils.printLogLine(context, sGameEvent, "gameevent.log");
						}
					} catch (Exception e) {
						log.e(e);
					}
				}
			}));
		}
	}

	/**
	 * Reads from MBIServiceManager's stored Context, so it only works after setActivity(); it
	 * falls back to "" only when the read throws.
	 */
	public static String getOpreatorValueformSp() {
		String op = "";
		try {
			op = SPUtils.getOpSP(MBIServiceManager.getContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return op;
	}

	@Deprecated
	public static void printUpgradeLog(final Context context) {
		log.d("printUpgradeLog is Deprecated");
		return;
	}

	@Deprecated
	public static void printRechargeLog(final Context context) {
		log.d("printRechargeLog is Deprecated");
		return;
	}

	@Deprecated
	public static void printItemBuyLog(final Context context) {
		log.d("printItemBuyLog is Deprecated");
		return;
	}

	@Deprecated
	public static void printItemUseLog(final Context context) {
		log.d("printItemUseLog is Deprecated");
		return;
	}

	@Deprecated
	public static void printDurationLog(final Context context) {
		log.d("printDurationLog is Deprecated");
		return;
	}

	/**
	 * shutdown() lets writes already queued on pool finish, while shutdownNow() drops the pending
	 * valid-user task; both fields are nulled so a later init() creates fresh executors.
	 */
	public static void onDestroy() {
		pool.shutdown();
		pool = null;
		poolsch.shutdownNow();
		poolsch = null;
	}
}
