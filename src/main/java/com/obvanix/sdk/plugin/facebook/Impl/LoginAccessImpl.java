/*
 * Signs a user in with Facebook and reports the result to a ThirdLoginCallback as a
 * PDThirdUserInfo carrying the access token, user id and profile name. init starts the Facebook
 * SDK, and initThirdOnFragment registers one FacebookCallback on the shared LoginManager through a
 * new CallbackManager. doLogin stores the caller's callback and opens the read-permission login
 * from a fragment. The fragment's result must be handed to onFragmentResult, which feeds it to
 * that CallbackManager and so triggers the registered callback. Calls need the order
 * initThirdOnFragment, doLogin, onFragmentResult: without the first, callbackManager is null, and
 * without the second, mThirdCallback is null when the callback fires.
 */
package com.obvanix.sdk.plugin.facebook.Impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.obvanix.utils.LogUtils.PDLog;
import com.obvanix.utils.LoginPluginInterface;
import com.obvanix.utils.ThirdLoginCallback;
import com.obvanix.utils.config.PDThirdUserInfo;

import java.util.Arrays;

public class LoginAccessImpl implements LoginPluginInterface{
    private Activity mActvity;


    /**
     * Set by each doLogin call and read by the cancel, error and success paths, so only the latest
     * caller is notified.
     */
    private ThirdLoginCallback mThirdCallback;

    /**
     * 接入第三方回调
     * */

    private CallbackManager callbackManager;
    ProfileTracker mProfileTracker;


    //========================================
    // 所有初始装备的加载
    //========================================

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void init(Context context, boolean isOpenLog, Bundle bundle) {
        FacebookSdk.sdkInitialize(context);
        // The context must be an Activity; any other Context type makes this cast throw
        // ClassCastException.
        AppEventsLogger.activateApp(((Activity) context).getApplication());
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onFragmentResult(DialogFragment fragment, int requestCode, int resultCode, Intent data){
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
    //========================================
    // 登录登出相关方法
    //========================================


    @Override
    public void doLogout(Activity activity) {
        LoginManager.getInstance().logOut();
    }

    @Override
    public void doLogin(DialogFragment fragment,Bundle config, ThirdLoginCallback thirdLogin) {
        this.mThirdCallback = thirdLogin;
        LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("public_profile", "email"));
    }
    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }


    @Override
    public void onRestart(Activity activity) {

    }


    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void initThirdOnFragment(DialogFragment fragment) {
        FaceBookInit();
    }

    //========================================
    // Facebook处理登录回调模块
    //========================================
    /**
     * FB初始化加载（完成初始化已经设置回调监听事件）
     * */
    protected void FaceBookInit() {
        // A new CallbackManager replaces any earlier one, and registerCallback on the shared
        // LoginManager is repeated on each call, so onFragmentResult must reach the manager built
        // by the latest call.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(final LoginResult loginResult) {
                 FbLoginSuccess(loginResult);
            }
            @Override
            public void onCancel() {
                // Result codes used in this class: 2 for a cancelled login, 1 for an error, and 0
                // for success in getFbUserInfo.
                mThirdCallback.onFailed(2, new PDThirdUserInfo());
            }

            @Override
            public void onError(FacebookException exception) {
                exception.printStackTrace();
                if(AccessToken.getCurrentAccessToken()!=null){

                    // 登录失败时清除登录态
                    PDLog.e("当前登录态失效，facebook重新登录");
                    LoginManager.getInstance().logOut();
                }
                mThirdCallback.onFailed(1,new PDThirdUserInfo());
            }
      });
    }

    /**
     * FB登录成功处理
     * */
    private void FbLoginSuccess(final LoginResult loginResult){

            //如果profile没有获取到，则通过广播获取完成后
            mProfileTracker = new ProfileTracker() {
                @Override
                protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile)
                {
                    if(currentProfile!=null)
                    {
                        getFbUserInfo(currentProfile);
                    }

                    // Tracking stops after the first profile change even when the new profile is
                    // null, and in that case nothing is reported.
                    mProfileTracker.stopTracking();
                }
            };
            mProfileTracker.startTracking();

        // If the profile is already cached, the user info is reported at once and the tracker is
        // stopped, so onSuccess fires once.
        if(loginResult.getAccessToken() != null ) {
            // The profile may still be null right after login; getFbUserInfo then returns without
            // reporting, and the tracker started above delivers the profile later.
            Profile mProfile = Profile.getCurrentProfile();
            if (mProfile != null) {
                mProfileTracker.stopTracking();
            }
            getFbUserInfo(mProfile);
        }

    }

    /**
     * FB返回用户信息
     * */
    private  void getFbUserInfo(Profile currentProfile){
        // Reads the current global access token rather than the one in the LoginResult, and
        // returns silently when it or the profile is null, so no callback is sent in that case.
        AccessToken loginRes = AccessToken.getCurrentAccessToken();
        if(loginRes == null || currentProfile == null){
            return ;
        }
        final String token = loginRes.getToken();
        final String openId = loginRes.getUserId();
        final String userName = currentProfile.getName();
       PDThirdUserInfo mTuser =  new PDThirdUserInfo();
        mTuser.setOpenName(userName);
        mTuser.setOpenId(openId);
        mTuser.setToken(token);
        mThirdCallback.onSuccess(0,mTuser);


    }

}
