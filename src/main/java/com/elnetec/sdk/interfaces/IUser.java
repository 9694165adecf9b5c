/*
 * Declares a plugin's account calls: login, switching and logout, account center, extra-data
 * submission, binding and unbinding, anti-addiction and real-name checks, QR login, gift codes,
 * account deletion and transfer, and device and channel queries.
 */
package com.elnetec.sdk.interfaces;

import com.elnetec.sdk.UserExtraData;

public interface IUser {
    void login();
    void switchLogin();
    void logout();
    void showAccountCenter();
    String getUserLoginType();
    void submitExtraData(UserExtraData data);
    void exit();
    String getChannelId();
    boolean initSuccess();
    String getDeviceId();
    String getSDKPayGroup();
    boolean isSupportMethod(String methodName);
    void doBindGuest(String userID);
    void doUnBind();
    void doOpenFBFanPage();
    boolean isBoundToFb();
    void queryAntiAddiction();
    void loginCustom(String extraData);
    void realNameRegister();
    void startQRLogin(String jsonData);
    void postGiftCode(String code);
    String getDeviceName();
    String getDeviceVersion();
    void deleteAccount();
    void requestTransferCode();
    void transferAccount(String code);
}
