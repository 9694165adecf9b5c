/*
 * Gives a plugin one method for each platform operation and each Activity lifecycle step, so the
 * platform can forward its own calls to the plugin one for one. init hands over the Activity and
 * the PlatformConfig, whose static getChannelParam holds the channel settings. Every other call
 * passes the Activity first, except apiAvailable, which takes only an int, and onNewIntent,
 * onConfigurationChanged and onSaveInstanceState, which take only their lifecycle data.
 */
package com.obvanix.sdk.channel.platform.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obvanix.sdk.channel.platform.bean.ChannelGameInfo;
import com.obvanix.sdk.channel.platform.bean.GoodsItem;
import com.obvanix.sdk.channel.platform.core.PlatformConfig;

/**
 * A third-party plugin the channel platform loads and drives with its own calls and the
 * Activity's lifecycle.
 */
public interface ThirdPluginlAccessible {
    void init(Activity activity, PlatformConfig config);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onDestroy(Activity activity);
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void login(Activity activity, boolean isChangeAccount);
    /**
     * Receives the platform-side ChannelGameInfo, not the game-side GameInfo.
     */
    void gameStarted(Activity activity, ChannelGameInfo gameinfo);
    /**
     * The order arrives as the platform's remote order id plus a GoodsItem carrying the price.
     */
    void pay(Activity activity, String remoteOrderID, GoodsItem orderInfo);
    boolean payHistory(Activity activity);
    void logout(Activity activity);
    void exit(Activity activity);
    void switchUser(Activity activity);
    void userCenter(Activity activity);
    void serviceCenter(Activity activity);
    void zdcCenter(Activity activity);
    /**
     * display is a flag, and the two ints are the x and y position arguments.
     */
    void floatWindow(Activity activity, boolean display, int infopos_x, int infoPos_y);
    void extCommonAPI(Activity activity, Bundle extraData);
    boolean apiAvailable(int apiType);
    void onRestart(Activity activity);
    void resourceClear(Activity activity);
    /**
     * The only call besides payHistory and apiAvailable that returns a value to the platform.
     */
    String doSetExtData(Activity activity, String extraData, String type);
    void onNewIntent(Intent intent);
    void onStart(Activity activity);
    void onConfigurationChanged(Configuration newConfig);
    void onSaveInstanceState(Bundle outState);
}
