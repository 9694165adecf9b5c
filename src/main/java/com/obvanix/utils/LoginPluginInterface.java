package com.obvanix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A third-party sign-in that the platform's login dialog loads: init, then initThirdOnFragment
 * and doLogin on the dialog, whose activity results come back through onFragmentResult.
 */
public interface LoginPluginInterface {
    /**
     * bundle holds the plugin's settings; Google reads a PDLoginPluginConfig from it under
     * "pdloginpluginconfig".
     */
    void init(Context context, boolean isOpenLog, Bundle bundle);
    void initThirdOnFragment(DialogFragment fragment);
    /**
     * The outcome reaches thirdLogin later, when the sign-in screen's result comes back through
     * onFragmentResult. It is not known when doLogin returns.
     */
    void doLogin(DialogFragment fragment, Bundle config, ThirdLoginCallback thirdLogin);
    void doLogout(Activity activity);
    /**
     * Results of screens started from the dialog arrive here, each with the request code the
     * plugin used to start them.
     */
    void onFragmentResult(DialogFragment fragment, int requestCode, int resultCode, Intent data);
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void onStart(Activity activity);
    void onRestart(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onDestroy(Activity activity);
}
