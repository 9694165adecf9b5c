/*
 * Plays the platform login dialog for the Facebook and Google login plugins under Robolectric.
 * signIn shows a DialogFragment, inits the plugin with a bundle and starts doLogin. It then takes
 * the activity the plugin started for result, feeds each given Intent back through
 * onFragmentResult and logs out; the shared callback prints every success or failure. Facebook
 * gets one OK result and one cancel. Google runs first on an activity without the Play services
 * package and then on one with it installed.
 */
package com.obvanix.sdk.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.obvanix.utils.LoginPluginInterface;
import com.obvanix.utils.ThirdLoginCallback;
import com.obvanix.utils.config.PDLoginPluginConfig;
import com.obvanix.utils.config.PDThirdUserInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Does the platform login dialog's part: loads each plugin, signs in, hands the screen's result back. */
@RunWith(RobolectricTestRunner.class)
public class LoginExample {
    private final ThirdLoginCallback callback = new ThirdLoginCallback() {
        public void onSuccess(int code, PDThirdUserInfo u) {
            System.out.println("onSuccess " + code + " openId=" + u.getOpenId() + " openName=" + u.getOpenName() + " token=" + u.getToken());
        }
        public void onFailed(int code, PDThirdUserInfo u) { System.out.println("onFailed " + code); }
    };

    /**
     * Each screenResults entry is delivered with the started screen's request code: a null entry
     * becomes RESULT_CANCELED with null data, any other RESULT_OK. Pass none when no screen may
     * start, since screen is then null and the loop would throw.
     */
    private void signIn(String name, LoginPluginInterface plugin, Bundle bundle, FragmentActivity activity, Intent... screenResults) {
        DialogFragment dialog = new DialogFragment();
        dialog.show(activity, "login");
        plugin.init(activity, true, bundle);
        plugin.initThirdOnFragment(dialog);
        System.out.println(name + ": doLogin");
        plugin.doLogin(dialog, new Bundle(), callback);
        // Takes the next activity started for result off Robolectric's queue, or null when the
        // plugin started none.
        ShadowActivity.IntentForResult screen = shadowOf((Activity) activity).getNextStartedActivityForResult();
        System.out.println(name + ": sign-in screen " + (screen == null ? "not started" : screen.intent.getAction() + " for request " + screen.requestCode));
        for (Intent result : screenResults) {
            plugin.onFragmentResult(dialog, screen.requestCode, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        }
        plugin.doLogout(activity);
    }

    @Test
    public void run() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        signIn("facebook", new com.obvanix.sdk.plugin.facebook.Impl.LoginAccessImpl(), new Bundle(), activity,
                new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token").putExtra(LoginManager.EXTRA_USER_ID, "1001")
                        .putExtra(LoginManager.EXTRA_NAME, "Ann"),
                null);

        Bundle google = new Bundle();
        // The Google plugin gets its client id as a PDLoginPluginConfig stored under this key.
        google.putSerializable("pdloginpluginconfig", new PDLoginPluginConfig("demo-client-id"));
        signIn("google without Play services", new com.obvanix.sdk.plugin.google.Impl.LoginAccessImpl(), google, activity);

        FragmentActivity withPlay = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // Installed only after the run above, so that run saw no Play services package.
        shadowOf(withPlay.getPackageManager()).installPackage(playServices);
        signIn("google", new com.obvanix.sdk.plugin.google.Impl.LoginAccessImpl(), google, withPlay,
                new Intent().putExtra(GoogleSignInApi.EXTRA_ID, "g-2002").putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, "g-id-token")
                        .putExtra(GoogleSignInApi.EXTRA_DISPLAY_NAME, "Bo"));
    }
}
