/*
 * Signs a user in with Google through GLoginHelper and reports the result to a ThirdLoginCallback.
 * init reads the client id from the PDLoginPluginConfig in the bundle, and initThirdOnFragment
 * passes it to GLoginHelper.doInit. doLogin either starts the sign-in Intent from the fragment
 * with request code 7, or, when Play services are unsupported, shows the error dialog and reports
 * failure code 3. The fragment's result must be forwarded to onFragmentResult, which turns it into
 * a GoogleSignInResult and reports success code 0 or failure code 1.
 */
package com.obvanix.sdk.plugin.google.Impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.obvanix.utils.LogUtils.PDLog;
import com.obvanix.utils.LoginPluginInterface;
import com.obvanix.utils.ThirdLoginCallback;
import com.obvanix.utils.config.PDLoginPluginConfig;
import com.obvanix.utils.config.PDThirdUserInfo;

public class LoginAccessImpl implements LoginPluginInterface {
    private  Activity mActvity;
    private ThirdLoginCallback mThirdCallback;

    private PDLoginPluginConfig mLoginCofig;
    private String googleId;

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void init(Context context, boolean isOpenLog, Bundle bundle) {
        // The bundle must be non-null and hold the config under this key; a missing entry makes
        // the next line throw NullPointerException.
        mLoginCofig = (PDLoginPluginConfig) bundle.getSerializable("pdloginpluginconfig");
        googleId = mLoginCofig.getPDLoginPluginAppKey();
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onFragmentResult(DialogFragment fragment, int requestCode, int resultCode, Intent data) {

        // Must match the request code passed to startActivityForResult in doLogin; results with
        // any other code are ignored.
        if(requestCode == 7 ){

            PDLog.d("onFragmentResult google 回调");
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Override
    public void doLogin(DialogFragment fragment, Bundle config, ThirdLoginCallback thirdLogin) {
       mThirdCallback = thirdLogin;
        final Activity mActivity = fragment.getActivity();
        // On a helper whose doInit never ran, the support flag is still false, so doLogin takes
        // the failure path.
        if(GLoginHelper.getInstance().isbSupportGoogleService()) {
            fragment.startActivityForResult(GLoginHelper.getInstance().doLogin(), 7);

        }
        else {
            GLoginHelper.getInstance().showGoogleErrorDialog(mActivity);
            mThirdCallback.onFailed(3 ,new PDThirdUserInfo());
        }

    }

    @Override
    public void doLogout(Activity activity) {
        GLoginHelper.getInstance().doGoogleLogout();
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
        GLoginHelper.getInstance().doInit(fragment.getActivity(),googleId);
    }

    //========================================
    // Google处理登录回调模块
    //========================================

    private void handleSignInResult(GoogleSignInResult result) {
        Log.d("tg", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.e("tg", "display name: " + acct.getDisplayName());

            String personName = acct.getDisplayName();
            // The ID token is present because GLoginHelper.doInit built the sign-in options with
            // requestIdToken.
            String idToken = acct.getIdToken();
            String personId = acct.getId();
            PDThirdUserInfo  userinfo = new PDThirdUserInfo();
            userinfo.setToken(idToken);
            userinfo.setOpenId(personId);
            userinfo.setOpenName(personName);
            mThirdCallback.onSuccess(0,userinfo);

        } else {
            // Signs the client out before reporting failure, so the next doLogin starts with no
            // signed-in account.
            GLoginHelper.getInstance().doGoogleLogout();
            mThirdCallback.onFailed(1,new PDThirdUserInfo());
        }
    }

}
