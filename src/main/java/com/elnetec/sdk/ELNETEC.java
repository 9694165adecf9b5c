/*
 * Keeps the single ELNETEC object between channel code and the game. init reads assets
 * common.properties into SDKParams, and each on... method hands an event to the listener from
 * setSDKListener, doing nothing while none is set. onLoginResult and onLogout also keep loginInfo,
 * the last login JSON. Call setSDKListener and init before building plugins: getSDKParams is null
 * until init, and events reported before a listener exists are lost.
 */
package com.elnetec.sdk;

import android.app.Activity;

import com.elnetec.sdk.log.Log;

import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's entry for the game: loads the channel's SDKParams at start and passes every event to
 * the game's listener.
 */
public class ELNETEC {
    private static final ELNETEC instance = new ELNETEC();
    private SDKParams sdkParams;
    private IU8SDKListener listener;
    private String loginInfo = "{}";

    public static ELNETEC getInstance() {
        return instance;
    }

    /**
     * Loads SDKParams from assets common.properties; call it before building any plugin.
     */
    public void init(Activity context) {
        Properties properties = new Properties();
        // A missing or unreadable file is only logged. SDKParams is still built with whatever keys
        // were loaded, so with no file every getString gives null.
        try (InputStream in = context.getAssets().open("common.properties")) {
            properties.load(in);
        } catch (Exception e) {
            Log.d("ELNETEC", "common.properties not read: " + e);
        }
        // Each call replaces the previous SDKParams, dropping any put made on it.
        sdkParams = new SDKParams(properties);
    }

    public void setSDKListener(IU8SDKListener listener) {
        this.listener = listener;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void onInitResult(InitResult result) {
        if (listener != null) listener.onInitResult(result);
    }

    /**
     * The signed-in user's login info (JSON), "{}" while nobody is signed in.
     */
    public String getLoginInfo() {
        return loginInfo;
    }

    public void onLoginResult(String info) {
        // Stored before the listener runs, so getLoginInfo called inside the callback already
        // returns this login.
        loginInfo = info;
        if (listener != null) listener.onLoginResult(info);
    }

    public void onLogout() {
        // Reset before the listener runs, for the same reason as in onLoginResult.
        loginInfo = "{}";
        if (listener != null) listener.onLogout();
    }

    public void onSwitchAccount(String userInfo) {
        if (listener != null) listener.onSwitchAccount(userInfo);
    }

    public void onPayResult(PayResult result) {
        if (listener != null) listener.onPayResult(result);
    }

    public void onResult(int code, String msg) {
        if (listener != null) listener.onResult(code, msg);
    }

    public void onExit() {
        if (listener != null) listener.onExit();
    }

    public void onShareSuccess() {
        if (listener != null) listener.onShareSuccess();
    }

    public void onShareFailed() {
        if (listener != null) listener.onShareFailed();
    }

    public void onShareCancel() {
        if (listener != null) listener.onShareCancel();
    }

    public void onRequestTransferCode(int resultCode, String transferCode, String transferTime) {
        if (listener != null) listener.onRequestTransferCode(resultCode, transferCode, transferTime);
    }
}
