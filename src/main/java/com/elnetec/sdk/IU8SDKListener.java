/*
 * Lists the fifteen callbacks a game listener must provide. ELNETEC forwards eleven of them;
 * onCosUploadSuccess, onCosDownloadSuccess, the no-argument onSwitchAccount and onAuthResult are
 * not called from it.
 */
package com.elnetec.sdk;

import com.elnetec.sdk.verify.UToken;

/**
 * The game's listener for everything the SDK reports.
 */
public interface IU8SDKListener {
    void onPayResult(PayResult result);
    void onCosUploadSuccess(String bucket, String object, String accessUrl, String context, String eTag);
    void onCosDownloadSuccess(String savePath, String eTag);
    void onResult(int code, String msg);
    void onLoginResult(String info);
    void onInitResult(InitResult result);
    void onExit();
    void onLogout();
    void onSwitchAccount(String userInfo);
    void onSwitchAccount();
    void onAuthResult(UToken uToken);
    void onRequestTransferCode(int resultCode, String transferCode, String transferTime);
    void onShareCancel();
    void onShareSuccess();
    void onShareFailed();
}
