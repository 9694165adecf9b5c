/*
 * Declares the full set of operations a game platform implementation exposes to the game, covering
 * initialisation, login and account handling, payment, sharing, permissions, notifications, web
 * views, event reporting and lifecycle forwarding. Nearly every method takes the calling Activity.
 * init is the only method that receives an OnGameHandleCallback, and many operations return void,
 * so an implementation has no return value to report their results through. The interface itself
 * fixes no call order or shared state; those belong to its implementations.
 */
package com.obvanix.sdk.game.platform.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvanix.sdk.game.platform.bean.GameInfo;
import com.obvanix.sdk.game.platform.bean.Goods;
import com.obvanix.sdk.game.platform.interfaces.callback.OnGameHandleCallback;

import java.util.Map;

public interface GameHandleAble {

	/**
	 * useH5PaySDK and the callback are handed over only here, since no other method in the
	 * interface accepts a callback.
	 */
	public void init(Activity activity, boolean useH5PaySDK, OnGameHandleCallback pOnGameHandleCallback);
	
	public void login(Activity activity, boolean canCancel);
	
	public void loginWithType(Activity activity, String usrType, boolean canCancel);
	
	public void logout(Activity activity);

	public void resourceClear(Activity activity);
	
	public void serviceCenter(Activity activity);
	
	public void callCustomerService(Activity activity);
	
	public void pay(Activity activity, Goods goodsInfo, String extdata);
	
	public void payWithLimit(Activity activity, int paytype, Goods goodsInfo, String extdata);
	
	public void goodsData(Activity activity);
	
	public void doOpenFBFanPage(Activity activity);
	
	public void doShare(Activity activity, String inputBundle);
	
	public void doStartQRLogin(Activity activity, String mac);
	
	/**
	 * This method returns a boxed Boolean, as do isEuCountry, checkPermission and
	 * requestPermission, so a caller that unboxes the result gets a NullPointerException if an
	 * implementation returns null.
	 */
	public Boolean getApiAvailable(Activity activity, int available);
	
	public Boolean isEuCountry(Activity activity);
	
	public String getECID(Activity activity);
	
	public String getChannelID(Activity activity);
	
	public void zdcCenter(Activity activity);
		
	public void doQQVIP(Activity activity);
	
	public Boolean checkPermission(Activity activity, String permission, String message);

	public Boolean requestPermission(Activity activity, String permission, String message);
	
	public void exit(Activity activity);

	public void extCommonAPI(Activity activity, Bundle bundle);
	
	public String getSDKLangue(Activity activity);

	public void setSDKLangue(Activity activity, String langue);
	public void floatWindow(Activity activity, boolean show,int paddingLeft,int paddingTop);
	
	public void gameStarted(Activity activity, GameInfo gameInfo);

	/**
	 * The parameter list is the same as Activity's permission-result callback, so an Activity can
	 * forward its arguments unchanged.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	public void doCheckGameForbidden(Activity activity);

	public void verifyToken(String tokenValue, Map<String,String> params);
	
	public void getHost(Activity activity);

	/**
	 * Unlike most methods here, this takes only the Intent and no Activity, matching the shape of
	 * Activity.onNewIntent.
	 */
	public void onNewIntent(Intent intent);
	
	public void doBindGuest(Activity activity, String user);
	
	public void doUnbindGuest(Activity activity);
	
	public void reSetGuest(Activity activity);
	
	public String doSetExtData(Activity activity,String action, String data);
	
	public void payGiftCard(Activity activity,String operator, String card);
	
	public void callWebView(Activity activity,String url,int width,int height,String title,String titleColor);
	
	public void userCenter(Activity activity);
	
	public void switchUser(Activity activity);
	
	public void addLocalNotification(Activity activity, Bundle param);

	public void clearLocalNotifications(Activity activity);
	
	public String getSysCountry(Activity activity);
	
	public String UserLoginType(Activity activity);

	public void getNoticeNodeState(Activity activity,String name);
	
	public void payHistory(Activity activity,int page,int count);
	
	public void payHistoryActivity(Activity activity);
	
	public void doSaveImageToPhotoLibrary(Activity activity,String imageName);
	
	public void getImagePath(Activity activity, int id,int titleid);
	
	public void printGameEvent(Activity activity, String event, String value);
	
	public void callStoreReview(Activity activity);
	
	public void callCustomerServiceWeb(Activity activity);
	
	public void WebInvestigation(Activity activity);
	
	/**
	 * This is separate from getApiAvailable: it takes no Activity and returns a primitive boolean,
	 * so it cannot yield null.
	 */
	public boolean apiAvailable(int requestcode);
	
	public String getPushToken(Activity activity);
	
}
