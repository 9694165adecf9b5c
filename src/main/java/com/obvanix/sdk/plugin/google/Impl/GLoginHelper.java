/*
 * Wraps Google Play services sign-in for the Google login plugin. doInit checks that Play services
 * are available and records the result code and support flag. When services are available, it
 * builds a GoogleApiClient that requests an ID token for the given client id and the email
 * address. isbSupportGoogleService and showGoogleErrorDialog read what doInit stored, doLogin
 * turns the client into a sign-in Intent, and doGoogleLogout signs that client out, so doInit must
 * run before the others.
 */
package com.obvanix.sdk.plugin.google.Impl;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Process-wide singleton; its state is set by doInit for each Activity and shared by every caller.
 */
public class GLoginHelper  implements GoogleApiClient.OnConnectionFailedListener {
    private GoogleApiClient mGoogleApiClient; //添加了Google平台登录功能的时候需要
    private FragmentActivity mActivity;

    /**
     * Stays false until doInit runs, so callers see Google as unsupported before initialisation.
     */
    private boolean bSupportGoogleService;
    private int nGoogleServiceErrorCode;

    public static GLoginHelper getInstance() {
        return GLoginHelper.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static GLoginHelper instance = new GLoginHelper();
    }
    //========================================
    // Google 检查并且加载模块
    //========================================
    public void doInit(@NonNull FragmentActivity activity , String googleLoginId){
        // The client is built again for each new Activity, as the old one is tied to the
        // Activity that built it; later calls with the same Activity keep the first result.
        if(mGoogleApiClient == null || mActivity != activity){
            mActivity = activity;
            bSupportGoogleService = true;
            nGoogleServiceErrorCode = ConnectionResult.SUCCESS;

            GoogleApiAvailability mGApi = GoogleApiAvailability.getInstance();
            nGoogleServiceErrorCode = mGApi.isGooglePlayServicesAvailable(activity);

            // When services are missing, no client is built; if none existed before, the null
            // client makes the next doInit repeat the availability check even for the same
            // Activity.
            if(nGoogleServiceErrorCode != ConnectionResult.SUCCESS){
                bSupportGoogleService = false;
            }else{
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(googleLoginId) // 填写客户端ID
                        .requestEmail()
                        .build();
                // enableAutoManage ties connect and disconnect to the Activity's lifecycle and
                // routes connection failures to onConnectionFailed on this helper.
                mGoogleApiClient = new GoogleApiClient.Builder(activity)
                        .enableAutoManage(activity, this)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .build();
            }
        }
    }

    public boolean isbSupportGoogleService(){
        return this.bSupportGoogleService;
    }

    public void showGoogleErrorDialog(Activity activity){
        GoogleApiAvailability mGApi = GoogleApiAvailability.getInstance();
        // Shows the dialog for the error code stored by the last doInit.
        mGApi.showErrorDialogFragment(activity, nGoogleServiceErrorCode, 512);
    }

    //========================================
    // Google登录登出处理模块
    //========================================
    public Intent doLogin(){
        // With no client built, as when services were unavailable, a null client is passed to
        // getSignInIntent.
        return  Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
    }

    public void doGoogleLogout(){
        // Exceptions from signOut are logged and not rethrown, and a missing client makes logout
        // do nothing.
        try {
            if (mGoogleApiClient != null){
                Auth.GoogleSignInApi.signOut(mGoogleApiClient);
            }
        }catch (Exception e) {
            Log.d("tg","doGoogleLogout:"+e.getMessage());
        }
    }
    //========================================
    // Google 异常回调处理模块
    //========================================
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("tg","onConnectionFailed:"+connectionResult);
    }
}
