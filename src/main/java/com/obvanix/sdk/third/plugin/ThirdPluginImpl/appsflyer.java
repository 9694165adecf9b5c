/*
 * Sends analytics events to AppsFlyer for the game SDK's plugin interface. init starts the
 * AppsFlyer library with a key from channel config, reports login and a one-time first login,
 * schedules online-time checks, and loads a game-event map and a level list from the
 * "af_eventpoint" JSON. Later callbacks send events through printAppsflyerEvent, which does
 * nothing until init has set the activity. gameStarted reports day-based retention against the
 * stored first-login time, doSetExtData reports configured level-ups, onPrintAdGameEvent
 * translates game event names, and onCallAnysis reports purchase revenue. One-time events (first
 * login, first pay, each retention day) are guarded by keys stored through PlatformPropertySP, so
 * they are not sent again after a restart.
 */
package com.obvanix.sdk.third.plugin.ThirdPluginImpl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.obvanix.sdk.channel.platform.bean.ChannelGameInfo;
import com.obvanix.sdk.channel.platform.bean.GoodsItem;
import com.obvanix.sdk.channel.platform.core.PlatformConfig;
import com.obvanix.sdk.channel.platform.interfaces.ThirdPluginlAccessible;
import com.obvanix.sdk.channel.platform.interfaces.thirdPlugin.AnalysisAccessible;
import com.obvanix.sdk.channel.platform.tools.PlatformLog;
import com.obvanix.sdk.channel.platform.tools.SharePreferenceUtils.PlatformPropertySP;
import com.obvanix.sdk.channel.platform.tools.SystemUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * appsflyer接入
 */
public class appsflyer implements ThirdPluginlAccessible, AnalysisAccessible {
    /**
     * Preference key that does two jobs: its presence marks the first login as already reported,
     * and its value is the first-login time in milliseconds that checkForRemain measures retention
     * from.
     */
    public static final String FIRSTLOGINTIMEKEY = "pd_appsflyer_first_time";
    public static final String AF_PURCHASE = "AF_PURCHASE";
    public static final String AF_CREATE_ORDER = "AF_ORDER";
    public static final String AF_FIREST_LOGIN = "AF_REGISTER";
    public static final String AF_LOGIN = "AF_LOGIN";
    /**
     * Prefix only; doSetExtData appends the role level, so level 10 becomes "AF_Level_10".
     */
    public static final String AF_LEVEL_UP = "AF_Level_";
    public static final String AF_FIRST_PURCHASE = "AF_FIRSTPAY";

    private static final String PREDICTION_PREX = "prediction_";
    private static final String PREDICTION_FALSE_END = "_false";
    private static final String REMOTE_PREX = "remote_";

    /**
     * Each retention day has an event name sent to AppsFlyer and a preference key whose presence
     * records that the event was already sent.
     */
    public static final String AF_REMAIN_2 = "AF_REMAIN_2DAYS";
    public static final String REMAIN_2 = "pd_appsflyer_remain_2";
    public static final String AF_REMAIN_3 = "AF_REMAIN_3DAYS";
    public static final String REMAIN_3 = "pd_appsflyer_remain_3";
    public static final String AF_REMAIN_7 = "AF_REMAIN_7DAYS";
    public static final String REMAIN_7 = "pd_appsflyer_remain_7";
    public static final String AF_REMAIN_14 = "AF_REMAIN_14DAYS";
    public static final String REMAIN_14 = "pd_appsflyer_remain_14";
    public static final String AF_REMAIN_30 = "AF_REMAIN_30DAYS";
    public static final String REMAIN_30 = "pd_appsflyer_remain_30";
    /**
     * Prefix only; the online timer appends "5" or "30" for the minutes elapsed.
     */
    public static final String AF_ONLINE = "AF_ONLINE_MINUTE_";
    public static final String FIRSTPAYKEY = "pd_appsflyer_first_pay_flag";


    /**
     * Delays in milliseconds for the two online-time checks: 300000 and 1800000.
     */
    private static final Long FIVE_MIN = 1000L * 60 * 5;
    private static final Long THIRTY_MIN = 1000L * 60 * 30;

    /**
     * Set in init and used by printAppsflyerEvent; while it is null, no event is sent.
     */
    private Activity mActivity;
    /**
     * Starts empty and is replaced by the "af_currency" channel parameter in init; onCallAnysis
     * sends whatever value it holds.
     */
    String af_currency = "";
    String af_eventpoint;
    /**
     * Static map from game event names to AppsFlyer event IDs, filled from the "event" object of
     * the config in init and read by onPrintAdGameEvent.
     */
    private static HashMap<String, String> mAppsflyersGameEventMap = new HashMap<String, String>();
    /**
     * Static list of trimmed level strings from the config's comma-separated "level" value;
     * doSetExtData reports a level-up only when the level is in this list.
     */
    private static ArrayList<String> mAFLevelList = new ArrayList<String>();

    @Override
    public void init(final Activity activity, PlatformConfig config) {
        PlatformLog.d("appsflyer init ->start");
        mActivity = activity;
        // The AppsFlyer developer key comes from the channel parameters, not from code.
        String appslfyerKey = PlatformConfig.getChannelParam("pd_appslfyer_key");
        AppsFlyerLib.getInstance().setDebugLog(true);
        AppsFlyerConversionListener afListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> map) {
                // 数据成功返回
                PlatformLog.d("appsflyer onInstallConversionDataLoaded here");
            }

            @Override
            public void onInstallConversionFailure(String s) {
                // Failure
                PlatformLog.d("appsflyer onInstallConversionFailure " + s);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                // 深度连接打开app时，调用
                PlatformLog.d("appsflyer onInstallConversionFailure ");
            }

            @Override
            public void onAttributionFailure(String s) {
                // attribution Failure
                PlatformLog.d("appsflyer onAttributionFailure ");
            }
        };

        // init registers the key and the conversion listener, and startTracking must follow it to
        // start the session.
        AppsFlyerLib.getInstance().init(appslfyerKey, afListener, activity);
        AppsFlyerLib.getInstance().startTracking(activity.getApplication());
        //启动在线时长监控
        startOnlineLoginTimer();
        //打点登录
        HashMap<String, Object> loginParam = new HashMap<String, Object>();
        // A login event with no parameters is sent on every init; the same empty map is reused for
        // the first-login event below.
        printAppsflyerEvent(AF_LOGIN, loginParam);

        //首次登录打点
        if (!PlatformPropertySP.HasKeyFormSP(activity, FIRSTLOGINTIMEKEY)) {
            Long nowTime = System.currentTimeMillis();
            PlatformLog.d("appsflyers set firstlogin time :" + nowTime);
            printAppsflyerEvent(AF_FIREST_LOGIN, loginParam);
            PlatformPropertySP.SetValueFormSP(activity, FIRSTLOGINTIMEKEY, nowTime);
        }

        //获取事件打点配置
        af_eventpoint = PlatformConfig.getChannelParam("af_eventpoint");
        if (TextUtils.isEmpty(af_eventpoint)) {
            PlatformLog.d("appsflyer 打点信息没有配置");
        }
        // An empty or malformed config makes the JSONObject throw; the currency below is read
        // all the same.
        try {
            JSONObject appEventObject = new JSONObject(af_eventpoint);
            //事件打点
            JSONObject mEventObject = appEventObject.getJSONObject("event");
            Iterator<String> iterator = mEventObject.keys();
            while (iterator.hasNext()) {
                String appsEventKey = iterator.next();
                String appsflyersEventID = mEventObject.getString(appsEventKey);
                PlatformLog.d("appsflyers 列表 gameevent:" + appsEventKey + "--appsflyersevnet :" + appsflyersEventID);
                mAppsflyersGameEventMap.put(appsEventKey, appsflyersEventID);
            }

            //等级打点
            String[] lListArray = appEventObject.getString("level").split(",");
            for (String alevel : lListArray) {
                alevel = alevel.trim();
                mAFLevelList.add(alevel);
            }

        } catch (Exception e) {
            PlatformLog.e("appsflyers 打点信息解析出错");
        }
        //获取币种信息
        af_currency = PlatformConfig.getChannelParam("af_currency");
        if (TextUtils.isEmpty(af_currency)) {
            PlatformLog.d("appsflyer 没有配置币种信息");
        }
        PlatformLog.d("appsflyer init ->end");
    }


    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void login(Activity activity, boolean isChangeAccount) {

    }

    /**
     * Posts two one-shot callbacks on the main looper, measured from init; each sends its event
     * only if the app is in the foreground when it fires, and neither repeats.
     */
    private void startOnlineLoginTimer() {
        PlatformLog.d("start Online check");
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SystemUtils.isAppOnForeground(mActivity)) {
                    HashMap<String, Object> t = new HashMap<>();
                    printAppsflyerEvent(AF_ONLINE + "5", t);
                }
            }

        }, FIVE_MIN);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SystemUtils.isAppOnForeground(mActivity)) {
                    HashMap<String, Object> t = new HashMap<>();
                    printAppsflyerEvent(AF_ONLINE + "30", t);
                }
            }
        }, THIRTY_MIN);
    }


    @Override
    public void gameStarted(Activity activity, ChannelGameInfo gameinfo) {
        PlatformLog.d("appsflyers gameStarted ->start");
        // Retention is checked each time a game starts; the stored flags keep each retention event
        // to a single send.
        checkForRemain(activity);
        PlatformLog.d("appsflyers gameStarted ->start");
    }

    private void checkForRemain(Activity activity) {
        // With no stored first-login time the default 0L is used, which counts from the epoch, so
        // every threshold below is already passed.
        Long firstloginTime = (Long) PlatformPropertySP.GetValueFormSP(activity, FIRSTLOGINTIMEKEY, 0L);
        Calendar calendarRemain2 = Calendar.getInstance();
        Calendar calendarRemain3 = Calendar.getInstance();
        Calendar calendarRemain7 = Calendar.getInstance();
        Calendar calendarRemain14 = Calendar.getInstance();
        Calendar calendarRemain30 = Calendar.getInstance();

        // Comparison point: tomorrow at 00:00:00, with the milliseconds left as they were, so a
        // threshold counts as reached if it falls any time before today ends.
        Calendar calendarCalendar = Calendar.getInstance();
        calendarCalendar.set(Calendar.HOUR_OF_DAY, 0);
        calendarCalendar.set(Calendar.MINUTE, 0);
        calendarCalendar.set(Calendar.SECOND, 0);
        calendarCalendar.add(Calendar.DAY_OF_MONTH, 1);
        calendarRemain2.setTimeInMillis(firstloginTime);
        calendarRemain3.setTimeInMillis(firstloginTime);
        calendarRemain7.setTimeInMillis(firstloginTime);
        calendarRemain14.setTimeInMillis(firstloginTime);
        calendarRemain30.setTimeInMillis(firstloginTime);
        // Thresholds are first login plus 1, 2, 7, 14 and 30 days, so "2 days" and "3 days" mean
        // the next calendar day and the one after it.
        calendarRemain2.add(Calendar.DAY_OF_MONTH, 1);
        calendarRemain3.add(Calendar.DAY_OF_MONTH, 2);
        calendarRemain7.add(Calendar.DAY_OF_MONTH, 7);
        calendarRemain14.add(Calendar.DAY_OF_MONTH, 14);
        calendarRemain30.add(Calendar.DAY_OF_MONTH, 30);
        HashMap<String, Object> checkremain = new HashMap<String, Object>();
        // Worked example: first login Monday 15:00, game started Tuesday 09:00. The comparison
        // point is Wednesday 00:00 and the 2-day threshold is Tuesday 15:00, so AF_REMAIN_2DAYS is
        // sent; the 3-day threshold, Wednesday 15:00, is not before Wednesday 00:00, so that event
        // waits until Wednesday.
        if (calendarCalendar.after(calendarRemain2)) {
            PlatformLog.d("满足次留的打点要求");
            if (!PlatformPropertySP.HasKeyFormSP(activity, REMAIN_2)) {
                printAppsflyerEvent(AF_REMAIN_2, checkremain);
                PlatformLog.d("set appsflyers remain_2 flag");
                PlatformPropertySP.SetValueFormSP(mActivity, REMAIN_2, "1");
            } else {
                PlatformLog.d("appsflyers remain_2 already upload");
            }
        }
        if (calendarCalendar.after(calendarRemain3)) {
            PlatformLog.d("满足三留的打点要求");
            if (!PlatformPropertySP.HasKeyFormSP(activity, REMAIN_3)) {
                printAppsflyerEvent(AF_REMAIN_3, checkremain);
                PlatformLog.d("set appsflyers remain_3 flag");
                PlatformPropertySP.SetValueFormSP(mActivity, REMAIN_3, "1");
            } else {
                PlatformLog.d("appsflyers remain_3 already upload");
            }
        }

        if (calendarCalendar.after(calendarRemain7)) {
            PlatformLog.d("满足七留的打点要求");
            if (!PlatformPropertySP.HasKeyFormSP(activity, REMAIN_7)) {
                printAppsflyerEvent(AF_REMAIN_7, checkremain);
                PlatformLog.d("set appsflyers REMAIN_7 flag");
                PlatformPropertySP.SetValueFormSP(mActivity, REMAIN_7, "1");
            } else {
                PlatformLog.d("appsflyers remain_7 already upload");
            }
        }

        if (calendarCalendar.after(calendarRemain14)) {
            PlatformLog.d("满足14留的打点要求");
            if (!PlatformPropertySP.HasKeyFormSP(activity, REMAIN_14)) {
                printAppsflyerEvent(AF_REMAIN_14, checkremain);
                PlatformLog.d("set appsflyers REMAIN_14 flag");
                PlatformPropertySP.SetValueFormSP(mActivity, REMAIN_14, "1");
            } else {
                PlatformLog.d("appsflyers remain_14 already upload");
            }
        }

        if (calendarCalendar.after(calendarRemain30)) {
            PlatformLog.d("满足30留的打点要求");
            if (!PlatformPropertySP.HasKeyFormSP(activity, REMAIN_30)) {
                printAppsflyerEvent(AF_REMAIN_30, checkremain);
                PlatformLog.d("set appsflyers REMAIN_30 flag");
                PlatformPropertySP.SetValueFormSP(mActivity, REMAIN_30, "1");
            } else {
                PlatformLog.d("appsflyers remain_30 already upload");
            }
        }
    }

    @Override
    public void pay(Activity activity, String remoteOrderID, GoodsItem orderInfo) {
        PlatformLog.d("appsflyers pay start");
        HashMap<String, Object> appsflyerParams = new HashMap();
        printAppsflyerEvent(AF_CREATE_ORDER, appsflyerParams);
        PlatformLog.d("firebase pay end");
    }

    @Override
    public boolean payHistory(Activity activity) {
        return false;
    }

    @Override
    public void logout(Activity activity) {

    }

    @Override
    public void exit(Activity activity) {

    }

    @Override
    public void switchUser(Activity activity) {

    }

    @Override
    public void userCenter(Activity activity) {

    }

    @Override
    public void serviceCenter(Activity activity) {

    }

    @Override
    public void zdcCenter(Activity activity) {

    }

    @Override
    public void floatWindow(Activity activity, boolean display, int infopos_x, int infoPos_y) {

    }

    @Override
    public void extCommonAPI(Activity activity, Bundle extraData) {

    }

    @Override
    public boolean apiAvailable(int apiType) {
        return false;
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void resourceClear(Activity activity) {

    }

    @Override
    public String doSetExtData(final Activity activity, String extraData, String type) {
        PlatformLog.d("appsflyers doSetExtData start data:" + extraData + "type :" + type);
        // type must not be null; only "RoleLevelUp" is handled, and every other type returns null
        // without doing anything.
        if (type.equals("RoleLevelUp")) {
            PlatformLog.d("check update for level list");
            try {
                // extraData must be JSON holding "RoleLevel"; the value is trimmed and compared as
                // a string, so with the list 5, 10, 20 the level "10" sends AF_Level_10 and the
                // level "11" sends nothing.
                String nowLevel = new JSONObject(extraData).getString("RoleLevel").trim();
                if (mAFLevelList.contains(nowLevel)) {
                    PlatformLog.d("find firbase upload level ,do upload");
                    Map<String, Object> prop = new HashMap<>();
                    printAppsflyerEvent(AF_LEVEL_UP + nowLevel, prop);
                } else {
                    PlatformLog.d("level dont need upload");
                }
            } catch (Exception e) {
                e.printStackTrace();
                PlatformLog.d("appsflyers 解析levelup 数据失败");
                // An empty string is returned only when the level data cannot be parsed; success
                // and non-matching levels both return null.
                return "";
            }
        }
        return null;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onPrintAdGameEvent(Activity activity, String eventName, String ExtraData) {
        PlatformLog.d("appsflyers onPrintAdGameEvent start evenid: " + eventName);
        // Only game events named in the config map are sent, using the mapped AppsFlyer ID as the
        // event name, with empty parameters.
        if (mAppsflyersGameEventMap.containsKey(eventName)) {
            PlatformLog.d("找到对应的eventID：" + eventName);
            HashMap<String, Object> extParam = new HashMap();
            printAppsflyerEvent(mAppsflyersGameEventMap.get(eventName), extParam);
        } else {
            PlatformLog.d("对应ID不需要上传appsflyers");
        }
    }

    @Override
    public void onCallAnysis(int reCode, Object data) {
        PlatformLog.d("appsflyer onCallAnysis!");
        // Only result code 0 with a GoodsItem payload is reported; any other code is ignored
        // without logging.
        if (reCode == 0) {
            if (data instanceof GoodsItem) {
                double revenue = ((GoodsItem) data).getGoodsPrice();
                Map<String, Object> event = new HashMap<>();
                // The price is rounded half-up to two decimals and sent as text, so 9.999 becomes
                // "10.00" and 4.5 becomes "4.50".
                BigDecimal amoutBigD = new BigDecimal(revenue);
                String amount = amoutBigD.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                event.put("af_revenue", amount);
                event.put("af_currency", af_currency);
                //数量写死为1
                event.put("af_quantity", "1");
                // The first-pay event goes out once, guarded by the stored flag, and carries the
                // same revenue map as the purchase event.
                if (!PlatformPropertySP.HasKeyFormSP(mActivity, FIRSTPAYKEY)) {
                    PlatformLog.d("处理支付回调的AppsFlyer打点");
                    PlatformLog.d("第一次支付需要打点");
                    printAppsflyerEvent(AF_FIRST_PURCHASE, event);
                    PlatformPropertySP.SetValueFormSP(mActivity, FIRSTPAYKEY, "1");
                } else {
                    PlatformLog.d("已经上传过了,不再上传打点");
                }
                // The purchase event is sent for every reported payment, including the first one,
                // so a first payment produces two events.
                printAppsflyerEvent(AF_PURCHASE, event);
            } else {
                PlatformLog.d("appsflyer onCallAnysis 的数据不为GoodsItem类型，无法提取数据，不上传");
            }

        }
    }


    private void printAppsflyerEvent(String eventID, Map<String, Object> params) {
        PlatformLog.d("appsflyers printevent ：" + eventID);
        // Events raised before init, while the activity is still null, are dropped without any
        // error.
        if (mActivity != null) {
            AppsFlyerLib.getInstance().trackEvent(mActivity, eventID, params);
        }
    }
}
