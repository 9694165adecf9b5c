/*
 * Holds SDK-wide settings (the application Context, log directory name, debug flag, domain area
 * and callback) in static fields and a lazily created singleton, and drives the background
 * service's lifecycle. init() stores the settings and then calls onCreate(), which initializes
 * MBILogManager, binds MBIService and registers a screen-state receiver. When the binding
 * connects, the service is started and the receiver begins passing screen-off and unlock events to
 * it. onDestroy() clears the log directory name, which makes MBILogManager reject later print
 * calls, and then shuts down the log executors, unbinds and unregisters.
 */
package com.obvanix.sdk.mbi.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.obvanix.sdk.mbi.callback.MBICallBack;
import com.obvanix.sdk.mbi.constant.MBIConstant;
import com.obvanix.sdk.mbi.log.MBILog;
import com.obvanix.sdk.mbi.service.MBIService;
import com.obvanix.sdk.mbi.util.PropertiesUtil;
import com.obvanix.sdk.mbi.util.SystemUtils;

/**
 * 服务管理类
 */
public class MBIServiceManager {

	private static MBILog log = MBILog.getInstance();

	// 管理静态变量
	private static String mLogDirName = null;
	/**
	 * Application Context from setActivity(); static so MBILogManager can reach it through
	 * getContext().
	 */
	private static Context mContext;
	/**
	 * Null until the binding connects; until then the receiver ignores every event.
	 */
	private MBIService mService;
	private Intent intent;
	public static boolean isDebug = false;
	private MBICallBack mMBICallBack;

	/**
	 * Default domain, kept unless common.properties gives a non-empty PD_DOMAIN_AREA.
	 */
	private static String DomainArea = "tw";

	private MBIServiceManager() {
	}

	/**
	 * Holder class idiom: the instance is created the first time getInstance() runs, and the JVM's
	 * class initialization makes that thread-safe.
	 */
	private static class SingletonHolder {
		private static MBIServiceManager instance = new MBIServiceManager();
	}

	public static MBIServiceManager getInstance() {
		return SingletonHolder.instance;
	}

	private ServiceConnection mConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			log.d("ServiceConnection,ComponentName:" + name);

		}

		@Override
		public void onServiceConnected(ComponentName name,
									   IBinder service) {
			log.d("ServiceConnection,ComponentName:" + name);
			// The cast works only for a binder returned in-process by MBIService.
			MBIService.MyBinder binder = (MBIService.MyBinder) service;
			mService = binder.getService();
			mService.start();

		}
	};

	/**
	 * Screen off sets the service's screen flag to true and unlock (user present) sets it to
	 * false; screen on is only logged and changes nothing.
	 */
	private BroadcastReceiver ScreenBroadcastReceiver = new BroadcastReceiver() {
		private String action = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			action = intent.getAction();
			if (intent == null) {
				log.e("intent is null");
				return;
			} else if (TextUtils.isEmpty(action)) {
				log.e("action is null");
				return;
			} else if (mService == null) {
				log.e("mService is null");
				return;
			}

			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				// 开屏
				log.d("Screen 开屏");

			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				// 锁屏
				log.d("Screen 锁屏");
				mService.setScreen(true);
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				// 解锁
				log.d("Screen 解锁");
				mService.setScreen(false);
			}
		}
	};

	private void startScreenBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT); // 只在开锁时触发
		// Registered on the application Context, so it outlives the calling Activity and must be
		// removed in onDestroy().
		mContext.registerReceiver(ScreenBroadcastReceiver, filter);
	}

	/**
	 * function 初始化MBIService参数
	 *
	 * @param context
	 *            activity
	 * @param mLogDirName
	 *            输出日志文件夹名
	 * @param debug
	 *            调试开关
	 * @param mSdkVersion
	 *            魔盒的版本号，与魔盒一致
	 * @param cb
	 *            接口回调
	 */
	public void init(Activity context, String mLogDirName, boolean debug,
					 String mSdkVersion, MBICallBack cb) {
		// setActivity() and setLogDirName() must come before onCreate(), which needs mContext, and
		// before any print call, since check() needs the directory name.
		setActivity(context);
		setLogDirName(mLogDirName);
		setDebug(debug);
		setSdkVersion(mSdkVersion);
		setMBICallBack(cb);
		setDomainArea(context);
		onCreate();
	}

	/**
	 * 启动 MBIService并绑定 function initialization
	 */
	public void onCreate() {
		// Without a prior setActivity() this only logs an error, so no service is bound and the
		// log executors are not created.
		if (mContext == null) {
			log.e("mContext is null");
		} else {
			MBILogManager.init();
			intent = new Intent(mContext, MBIService.class);
			mContext.bindService(intent, mConn, Context.BIND_AUTO_CREATE);
			startScreenBroadcastReceiver();
		}

	}

	/**
	 * function 已弃用
	 */
	@Deprecated
	public void onResume() {
		log.d("onResume is Deprecated");
		return;
	}

	/**
	 * function 已弃用
	 */
	@Deprecated
	public void onPause() {
		log.d("onPause is Deprecated");
		return;
	}

	/**
	 * function 已弃用
	 */
	@Deprecated
	public void onStop() {
		log.d("onStop is Deprecated");
		return;
	}

	/**
	 * function 销毁MBIService与MBILogManager并解绑
	 */
	public void onDestroy() {
		// Clearing the directory name first makes check() refuse new events before the executors
		// are shut down.
		setLogDirName(null);
		MBILogManager.onDestroy();
		mContext.unbindService(mConn);
		mContext.unregisterReceiver(ScreenBroadcastReceiver);
	}

	// #管理静态变量
	/**
	 * function 已弃用
	 *
	 * @param context
	 *            Application Context
	 */
	@Deprecated
	public void setApplicationContext(Context context) {
		log.d("setApplicationContext is Deprecated");
		return;
	}

	/**
	 * function 传入当前Activity，保存其Application Context
	 *
	 * @param context
	 *            activity
	 */
	public void setActivity(Activity context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * 获取Application
	 *
	 * @return mContext
	 */
	public static Context getContext() {
		return mContext;
	}

	/**
	 * function 设置输出日志文件夹名
	 *
	 * @param mLogDirName
	 *            日志文件夹名
	 */
	public void setLogDirName(String mLogDirName) {
		log.d("LogDirName:" + mLogDirName);
		MBIServiceManager.mLogDirName = mLogDirName;
	}

	public static String getLogDirName() {
		return mLogDirName;
	}

	/**
	 * function 设置调试开关，默认否
	 *
	 * @param isDebug
	 *            调试开关 default false
	 */
	public void setDebug(boolean isDebug) {
		log.d("isDebug:" + isDebug);
		MBIServiceManager.isDebug = isDebug;
	}

	public void setSdkVersion(String mSdkVersion) {
		log.d("setSdkVersion:" + mSdkVersion);
		MBIConstant.SDK_VER = mSdkVersion;
	}

	public static String getDomainArea() {
		return DomainArea;
	}

	public void setDomainArea(Activity context) {
		// A null or empty property leaves the current value, which is "tw" unless an earlier call
		// changed it.
		String strDomainAreaCode = PropertiesUtil.getString(context, "common.properties", "PD_DOMAIN_AREA");
		if (strDomainAreaCode != null && strDomainAreaCode.length() > 0) {
			DomainArea = strDomainAreaCode;
		}
	}

	/**
	 * function 已弃用
	 */
	@Deprecated
	public void setDoubleUp(boolean mDoubleUp) {
		log.d("setDoubleUp is Deprecated");
		return;
	}

	public void setMBICallBack(MBICallBack cb) {
		mMBICallBack = cb;
	}

	public MBICallBack getMBICallBack() {
		return mMBICallBack;
	}

	/**
	 * Static shortcut to SystemUtils.getDeviceId, the same id source the activation uploads use.
	 */
	public static String getDeviceId(Context context) {
		return SystemUtils.getDeviceId(context);
	}

}
