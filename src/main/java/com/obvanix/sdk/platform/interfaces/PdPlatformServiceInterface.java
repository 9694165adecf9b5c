/*
 * Declares the full set of calls a platform SDK implementation exposes to the game. It covers
 * startup through init, account login, logout, binding and payment, forwarding of Android Activity
 * lifecycle and result events, permission checks, local notifications, device and channel queries,
 * and voice recording. Most methods return void, and the only callback type in these signatures is
 * the OnGameHandleCallback handed to init. The lifecycle methods take the same arguments as the
 * Activity callbacks of the same names, so a host Activity can forward each of its own events to
 * the matching method.
 */
package com.obvanix.sdk.platform.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obvanix.sdk.game.platform.interfaces.callback.OnGameHandleCallback;

public interface PdPlatformServiceInterface {
    /**
     * Receives the host Activity and the OnGameHandleCallback; no other method here takes a
     * callback, so init is where an implementation can keep one for later results.
     */
    void init(Activity activity, boolean showLogo, OnGameHandleCallback callback);
    void login(String my_playerid);
    void logout(String my_playerid);
    void pay(String orderID,String productID,int productNum,String subject,String serverID,double price,String currency);
    void payWithLimit(Activity activity , int payNum , String orderid , int payLimit, String productId,String productName,double price,String currency,String serverid);
    void payGiftCard(Activity activity, String cardNo, String cardPass);
    void setSDKLangue(String sdkLangue);
    void userCenter();
    void exit();
    void callCustomerService(Activity activity);
    void doBindGuest(Activity activity , final String my_playerid);
    void doUnbindGuest(Activity activity);
    void getProductsList();
    void doOpenFBFanPage(Activity activity);
    void doOpenRequestReview(Activity activity);
    void onDestroy(Activity activity);
    void onNewIntent(Intent intent);
    void onConfigurationChanged(Configuration newConfig);
    /**
     * Same parameters as Activity.onRequestPermissionsResult, so the host can pass its arguments
     * through unchanged.
     */
    void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults);
    void onSaveInstanceState(Bundle outState);
    void onStart(Activity activity);
    void onRestart(Activity activity) ;
    void onResume(Activity activity);
    void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data);
    void onPause(Activity activity);
    void onStop(Activity activity);
    /**
     * Returns a boxed Boolean, so a caller that unboxes it into boolean gets a
     * NullPointerException if an implementation returns null.
     */
    Boolean checkPermission(Activity activity,String permission, String explain);
    Boolean requestPermission(Activity activity, String permission,String explain);
    void reSetGuest(Activity activity);
    void WebInvestigation();
    void  callCustomerServiceWeb(final Activity activity);
    Boolean getApiAvailable(Activity activity,int requestCode);
    void printGameEventLog(String event, String params);
    void gameStarted(String appID,String roleID,String roleName,
                     String roleLevel,String roleVip,String roleChargeAmt,
                     int extraType,String extraInfo,int extraLevel,String extraData, Long timestamp);
    void doSaveImageToPhotoLibrary(Activity activity,String fileName);
    void callWebView(Activity activity, String strUrl, int width, int height, String windowID, String posID);
    String getSysLangue();
    String getSysCountry();
    /**
     * All date and time parts are passed as strings, so any parsing into numbers is left to the
     * implementation.
     */
    void addLocalNotification(String year,String month,String day,String hour,String minute);
    String getPushToken();
    void clearLocalNotifications();
    void doQQVIP(Activity activity);
    void doStartQRLogin(String fileName);
    String GetDeviceID();
    //查看节点信息
    void getNoticeNodeState(Activity activity, int nodeType, String nodeName);
    String getECID(Activity activity);
    String getChannelID(Activity activity);
    String doSetExtData(String key,String value);
    void doShare(String last);
    //语音部分
    void PGVStartRecording();
    void PGVStopRecording();
    void PGVCancelRecording();
    void PGVStopPlayRecordedFile();
    void PGVLoop();
    void PGVSetMode(int val);
    void PGVPlayServerRecordedFile(String key,String url);
    /*
     * 返回当前用户登录的类型
     */
    String UserLoginType(final Activity activity);
}
