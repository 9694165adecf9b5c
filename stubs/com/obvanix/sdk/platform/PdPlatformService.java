// Stand-in for the platform SDK behind PdPlatformServiceInterface (its sign-in, billing and
// servers), which is not rebuilt here. It reports through OnGameHandleCallback: init done, a login
// for the player, logout, exit, share done, the local notifications it holds, and pay, which
// answers unpaid unless a test's own call to setPaid says otherwise. Every call it gets is kept
// in `calls`; members that nothing calls stay empty.
package com.obvanix.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obvanix.sdk.game.platform.interfaces.callback.OnGameHandleCallback;
import com.obvanix.sdk.mbi.util.PropertiesUtil;
import com.obvanix.sdk.mbi.util.SystemUtils;
import com.obvanix.sdk.platform.interfaces.PdPlatformServiceInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

public class PdPlatformService implements PdPlatformServiceInterface {
    private static boolean paid;
    public static final List<String> calls = new ArrayList<>();

    private Activity activity;
    private OnGameHandleCallback callback;
    private String loginType = "";
    private String langue;
    private final List<String> notifications = new ArrayList<>();

    /** For tests only: whether the store takes the payment. */
    public static void setPaid(boolean paid) {
        PdPlatformService.paid = paid;
    }

    private String call(String what) {
        calls.add(what);
        return what;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("pd_platform", Context.MODE_PRIVATE);
    }

    private String setting(String key) {
        String value = PropertiesUtil.getString(activity, "common.properties", key);
        return value == null ? "" : value;
    }

    public void init(Activity activity, boolean showLogo, OnGameHandleCallback callback) {
        this.activity = activity;
        this.callback = callback;
        callback.onGameHandleResult(OnGameHandleCallback.INIT_SUCCESS, call("init"));
    }

    /** Signs the player in; one who has none gets a new id, kept for the install. */
    public void login(String my_playerid) {
        call("login " + my_playerid);
        String id = my_playerid == null || my_playerid.isEmpty() ? prefs().getString("player", "") : my_playerid;
        if (id.isEmpty()) {
            id = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L));
            prefs().edit().putString("player", id).commit();
        }
        if (loginType.isEmpty()) loginType = "guest";
        try {
            callback.onGameHandleResult(OnGameHandleCallback.LOGIN_SUCCESS,
                    new JSONObject().put("userId", id).put("token", UUID.randomUUID().toString()).put("loginType", loginType).toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void logout(String my_playerid) {
        loginType = "";
        callback.onGameHandleResult(OnGameHandleCallback.LOGOUT, call("logout " + my_playerid));
    }

    public void pay(String orderID, String productID, int productNum, String subject, String serverID, double price, String currency) {
        call("pay " + orderID + " " + productID + " " + productNum + " " + subject + " " + serverID + " " + price + " " + currency);
        callback.onGameHandleResult(paid ? OnGameHandleCallback.PAY_SUCCESS : OnGameHandleCallback.PAY_FAILED, orderID);
    }

    public void payWithLimit(Activity activity, int payNum, String orderid, int payLimit, String productId, String productName, double price, String currency, String serverid) { }
    public void payGiftCard(Activity activity, String cardNo, String cardPass) { }

    public void setSDKLangue(String sdkLangue) {
        call("setSDKLangue " + sdkLangue);
        langue = sdkLangue;
    }

    public void userCenter() {
        call("userCenter");
    }

    public void exit() {
        callback.onGameHandleResult(OnGameHandleCallback.EXIT, call("exit"));
    }

    public void callCustomerService(Activity activity) {
        call("callCustomerService");
    }

    public void doBindGuest(Activity activity, String my_playerid) {
        call("doBindGuest " + my_playerid);
        loginType = my_playerid;
    }

    public void doUnbindGuest(Activity activity) {
        loginType = "guest";
        call("doUnbindGuest");
    }

    /** The store here lists no products. */
    public void getProductsList() {
        callback.onGameHandleResult(OnGameHandleCallback.GOODS_LIST, "[]");
    }

    public void doOpenFBFanPage(Activity activity) {
        call("doOpenFBFanPage");
    }

    public void doOpenRequestReview(Activity activity) {
        call("doOpenRequestReview");
    }

    public void onDestroy(Activity activity) { }
    public void onNewIntent(Intent intent) { }
    public void onConfigurationChanged(Configuration newConfig) { }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
    public void onSaveInstanceState(Bundle outState) { }
    public void onStart(Activity activity) { }
    public void onRestart(Activity activity) { }
    public void onResume(Activity activity) { }
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
    public void onPause(Activity activity) { }
    public void onStop(Activity activity) { }
    public Boolean checkPermission(Activity activity, String permission, String explain) { return null; }
    public Boolean requestPermission(Activity activity, String permission, String explain) { return null; }
    public void reSetGuest(Activity activity) { }
    public void WebInvestigation() { }

    public void callCustomerServiceWeb(Activity activity) {
        call("callCustomerServiceWeb");
    }

    public Boolean getApiAvailable(Activity activity, int requestCode) { return null; }
    public void printGameEventLog(String event, String params) { }

    public void gameStarted(String appID, String roleID, String roleName, String roleLevel, String roleVip, String roleChargeAmt,
                            int extraType, String extraInfo, int extraLevel, String extraData, Long timestamp) {
        call("gameStarted " + appID + " " + roleID + " " + roleName + " " + roleLevel + " " + roleVip + " " + roleChargeAmt
                + " " + extraType + " " + extraInfo + " " + extraLevel + " " + extraData + " " + timestamp);
    }

    public void doSaveImageToPhotoLibrary(Activity activity, String fileName) { }

    public void callWebView(Activity activity, String strUrl, int width, int height, String windowID, String posID) {
        call("callWebView " + windowID + " " + strUrl);
    }

    public String getSysLangue() {
        return langue != null ? langue : Locale.getDefault().getLanguage();
    }

    public String getSysCountry() {
        return Locale.getDefault().getCountry();
    }

    public void addLocalNotification(String year, String month, String day, String hour, String minute) {
        notifications.add(String.format("%s-%s-%s %s:%s", year, month, day, hour, minute));
        callback.onGameHandleResult(OnGameHandleCallback.LOCAL_NOTIFICATIONS, notifications.toString());
    }

    public String getPushToken() { return null; }

    public void clearLocalNotifications() {
        notifications.clear();
        callback.onGameHandleResult(OnGameHandleCallback.LOCAL_NOTIFICATIONS, notifications.toString());
    }

    public void doQQVIP(Activity activity) {
        call("doQQVIP");
    }

    public void doStartQRLogin(String fileName) {
        call("doStartQRLogin " + fileName);
    }

    /** An id made on first use and kept for the install: the one the MBI logs carry. */
    public String GetDeviceID() {
        return SystemUtils.getDeviceId(activity);
    }

    /** This platform holds no notices: every node reports none new. */
    public void getNoticeNodeState(Activity activity, int nodeType, String nodeName) {
        callback.onGameHandleResult(OnGameHandleCallback.NOTICE_STATE, nodeType + " " + nodeName + " 0");
    }

    public String getECID(Activity activity) {
        return setting("ecid");
    }

    public String getChannelID(Activity activity) {
        return setting("channel_id");
    }

    public String doSetExtData(String key, String value) {
        return call("doSetExtData " + key + " " + value);
    }

    public void doShare(String last) {
        call("doShare " + last);
        callback.onGameHandleResult(OnGameHandleCallback.SHARE_SUCCESS, last);
    }

    public void PGVStartRecording() { }
    public void PGVStopRecording() { }
    public void PGVCancelRecording() { }
    public void PGVStopPlayRecordedFile() { }
    public void PGVLoop() { }
    public void PGVSetMode(int val) { }
    public void PGVPlayServerRecordedFile(String key, String url) { }

    public String UserLoginType(Activity activity) {
        return loginType;
    }
}
