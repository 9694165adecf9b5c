/*
 * Bridges the generic user-plugin calls to the ZiLongSDK singleton, with each overridden method
 * forwarding straight to one ZiLongSDK call and handing back its result where there is one. The
 * SDK is set up once, in the constructor, so every later call relies on that earlier initSDK
 * having run. isSupportMethod answers from a fixed list of method names and otherwise defers to
 * the base adapter.
 */
package com.elnetec.sdk;

import android.app.Activity;

import com.elnetec.sdk.adapter.U8UserAdapter;
import com.elnetec.sdk.utils.Arrays;

public class ZiLongUser extends U8UserAdapter{
    /**
     * Names for which isSupportMethod answers true; any name missing here falls through to
     * U8UserAdapter, whose check always returns false.
     */
    private String[] supportedMethods = {"login", "showAccountCenter", "logout", "switchLogin", "submitExtraData", "exit", "getDeviceId", "getChannelId", "initSuccess", "getSDKPayGroup"};

    public ZiLongUser(Activity context){
        // The SDK is initialised as soon as the plugin is constructed, using the global SDK
        // parameters, so ELNETEC must already hold them.
        ZiLongSDK.getInstance().initSDK(context, ELNETEC.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        ZiLongSDK.getInstance().login();
    }

    @Override
    public void showAccountCenter() {
        ZiLongSDK.getInstance().showUserCenter();
    }

    @Override
    public void logout() {
        ZiLongSDK.getInstance().logout();
    }

    @Override
    public void switchLogin() {
        ZiLongSDK.getInstance().logout();
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        ZiLongSDK.getInstance().submitExtraData(extraData);
    }

    @Override
    public void exit() {
        ZiLongSDK.getInstance().exit();
    }

    @Override
    public String getDeviceId() {
        return ZiLongSDK.getInstance().getDeviceId();
    }

    @Override
    public String getChannelId() {
        return ZiLongSDK.getInstance().getChannelId();
    }

    @Override
    public boolean initSuccess() {
        return ZiLongSDK.getInstance().initSuccess();
    }

    @Override
    public String getSDKPayGroup() {
        return ZiLongSDK.getInstance().getSDKPayGroup();
    }

    @Override
    public String getUserLoginType(){
        return ZiLongSDK.getInstance().getUserLoginType();
    }

    @Override
    public void doBindGuest(String type){
        ZiLongSDK.getInstance().doBindGuest(type);
    }

    @Override
    public void doUnBind(){
        ZiLongSDK.getInstance().doUnbindGuest();
    }

    @Override
    public void startQRLogin(String params){
        ZiLongSDK.getInstance().startQRLogin(params);
    }

    @Override
    public void doOpenFBFanPage(){
        ZiLongSDK.getInstance().doOpenFBFanPage();
    }

    /**
     * Example: "exit" is in supportedMethods and yields true, while "pay" is not, so
     * U8UserAdapter.isSupportMethod is asked and returns false.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        if (Arrays.contain(this.supportedMethods, methodName))
            return true;

        return super.isSupportMethod(methodName);
    }
}
