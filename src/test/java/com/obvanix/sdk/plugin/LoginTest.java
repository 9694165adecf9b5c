/*
 * Robolectric tests of the Facebook and Google login plugins, driven the way the platform's login
 * dialog drives a LoginPluginInterface. Each test calls init, initThirdOnFragment and doLogin on a
 * shown DialogFragment, then onFragmentResult with the result a sign-in screen would return. The
 * ThirdLoginCallback turns each answer into a string in results, and the checks also read each
 * SDK's own session state: AccessToken and GoogleSignInApi's signed-in account. setUp logs
 * Facebook out and swaps in a new GLoginHelper singleton, so no session or helper carries over
 * between tests.
 */
package com.obvanix.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.obvanix.sdk.plugin.google.Impl.GLoginHelper;
import com.obvanix.utils.LoginPluginInterface;
import com.obvanix.utils.ThirdLoginCallback;
import com.obvanix.utils.config.PDLoginPluginConfig;
import com.obvanix.utils.config.PDThirdUserInfo;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final List<String> results = new ArrayList<>();
    /**
     * Success is recorded as code, open id, open name and token; failure is recorded only as its
     * code.
     */
    private final ThirdLoginCallback callback = new ThirdLoginCallback() {
        public void onSuccess(int code, PDThirdUserInfo u) { results.add(code + " " + u.getOpenId() + " " + u.getOpenName() + " " + u.getToken()); }
        public void onFailed(int code, PDThirdUserInfo u) { results.add("failed " + code); }
    };
    private ActivityController<FragmentActivity> screen;
    private FragmentActivity activity;
    private DialogFragment fragment;

    @Before
    public void setUp() throws Exception {
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = screen.get();
        fragment = new DialogFragment();
        // The fragment is shown so that it is attached to the activity before a plugin starts a
        // screen from it.
        fragment.show(activity, "login");
        LoginManager.getInstance().logOut();
        // GLoginHelper's instance lives in a static holder; reflection replaces it with a fresh
        // one, because a helper from an earlier test would keep its state.
        Field helper = Class.forName(GLoginHelper.class.getName() + "$SingletonHolder").getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, new GLoginHelper());
    }

    /** Loads a plugin as the login dialog does and starts its sign-in. */
    private LoginPluginInterface login(LoginPluginInterface plugin, Bundle bundle) {
        plugin.init(activity, true, bundle);
        plugin.initThirdOnFragment(fragment);
        plugin.doLogin(fragment, new Bundle(), callback);
        return plugin;
    }

    /**
     * Returns the next activity started for a result, or null when none was started.
     */
    private ShadowActivity.IntentForResult started() {
        return shadowOf((Activity) activity).getNextStartedActivityForResult();
    }

    /**
     * The extras a successful Facebook login screen returns: token tok-1, user fb-42, name Ann.
     */
    private static Intent facebookAccount() {
        return new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "tok-1")
                .putExtra(LoginManager.EXTRA_USER_ID, "fb-42").putExtra(LoginManager.EXTRA_NAME, "Ann");
    }

    @Test
    public void facebookSignInGivesTheUserAndLogoutEndsTheSession() {
        LoginPluginInterface fb = login(new com.obvanix.sdk.plugin.facebook.Impl.LoginAccessImpl(), new Bundle());
        ShadowActivity.IntentForResult screen = started();
        assertEquals(LoginManager.REQUEST_CODE, screen.requestCode);
        assertEquals(LoginManager.ACTION_LOGIN, screen.intent.getAction());
        fb.onFragmentResult(fragment, screen.requestCode, Activity.RESULT_OK, facebookAccount());
        // A RESULT_OK with account extras gives code 0 and the user's id, name and token.
        assertEquals(List.of("0 fb-42 Ann tok-1"), results);
        fb.doLogout(activity);
        // doLogout clears the current Facebook access token.
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void facebookCancelAndErrorFailAndAnErrorEndsTheStaleSession() {
        LoginPluginInterface fb = login(new com.obvanix.sdk.plugin.facebook.Impl.LoginAccessImpl(), new Bundle());
        fb.onFragmentResult(fragment, LoginManager.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        fb.onFragmentResult(fragment, LoginManager.REQUEST_CODE, Activity.RESULT_OK, facebookAccount());
        assertNotNull(AccessToken.getCurrentAccessToken());
        fb.onFragmentResult(fragment, LoginManager.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_ERROR, "session expired"));
        // Cancel fails with 2, and an error extra fails with 1 even under RESULT_OK, ending the
        // session the earlier success had set.
        assertEquals(List.of("failed 2", "0 fb-42 Ann tok-1", "failed 1"), results);
        assertNull(AccessToken.getCurrentAccessToken());
    }

    private LoginPluginInterface google() {
        Bundle bundle = new Bundle();
        // The plugin config's app key is used as the Google client id, which is checked on the
        // sign-in intent.
        bundle.putSerializable("pdloginpluginconfig", new PDLoginPluginConfig("client-7"));
        return login(new com.obvanix.sdk.plugin.google.Impl.LoginAccessImpl(), bundle);
    }

    /**
     * Installing the com.google.android.gms package lets the plugin find Play services;
     * googleWithoutPlayServicesFailsWithThree leaves it out.
     */
    private void installPlayServices() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(playServices);
    }

    @Test
    public void googleSignInGivesTheAccountAndLogoutSignsOut() {
        installPlayServices();
        LoginPluginInterface g = google();
        ShadowActivity.IntentForResult screen = started();
        // The Google plugin starts its sign-in screen with request code 7.
        assertEquals(7, screen.requestCode);
        assertEquals("client-7", screen.intent.getStringExtra(GoogleSignInApi.EXTRA_CLIENT_ID));
        g.onFragmentResult(fragment, 7, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_ID, "g-9")
                .putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, "idt").putExtra(GoogleSignInApi.EXTRA_DISPLAY_NAME, "Bo"));
        assertEquals(List.of("0 g-9 Bo idt"), results);
        // Success also leaves a signed-in account, which doLogout clears.
        assertNotNull(Auth.GoogleSignInApi.getSignedInAccount());
        g.doLogout(activity);
        assertNull(Auth.GoogleSignInApi.getSignedInAccount());
    }

    @Test
    public void googleFailedSignInSignsOutAndOtherRequestCodesAreIgnored() {
        installPlayServices();
        LoginPluginInterface g = google();
        g.onFragmentResult(fragment, 7, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_ID, "g-9"));
        g.onFragmentResult(fragment, 8, Activity.RESULT_CANCELED, new Intent());
        g.onFragmentResult(fragment, 7, Activity.RESULT_CANCELED, new Intent());
        // An id without a token or name still succeeds, with nulls; a result for request code 8 is
        // ignored; and a cancel on code 7 fails with 1 and signs out.
        assertEquals(List.of("0 g-9 null null", "failed 1"), results);
        assertNull(Auth.GoogleSignInApi.getSignedInAccount());
    }

    @Test
    public void googleOnALoginScreenOpenedAgainSignsOutThroughItsNewClient() {
        installPlayServices();
        google();
        // The first login screen is destroyed and a new one is opened. The helper is not reset in
        // between, so the second google() reuses it, and logout must go through the client made
        // for the new screen.
        screen.destroy();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new DialogFragment();
        fragment.show(activity, "login");
        LoginPluginInterface g = google();
        g.onFragmentResult(fragment, 7, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInApi.EXTRA_ID, "g-9"));
        g.doLogout(activity);
        assertNull(Auth.GoogleSignInApi.getSignedInAccount());
    }

    @Test
    public void googleWithoutPlayServicesFailsWithThree() {
        google();
        // Without Play services, the plugin fails with 3, starts no sign-in screen and shows an
        // alert dialog.
        assertEquals(List.of("failed 3"), results);
        assertNull(started());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
