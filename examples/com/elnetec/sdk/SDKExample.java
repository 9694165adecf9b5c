/*
 * Drives the ELNETEC SDK from the game's side in a Robolectric test. A listener that prints events
 * is registered, ELNETEC loads its params, five ZiLong plugins are built on one activity, and each
 * plugin's jobs are called in turn with their returns printed. The account-transfer part points
 * TRANSFER_URL at a GameServer's url and runs AsyncTask work inline. It idles the main looper
 * after each request so results arrive before the next step.
 */
package com.elnetec.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.elnetec.sdk.adapter.DefaultELNETECListener;
import com.elnetec.sdk.plugin.U8User;
import com.elnetec.sdk.verify.U8Verify;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import servers.GameServer;

/** Does the game's part: sets its listener, starts ELNETEC, builds the plugins and calls each job. */
@RunWith(RobolectricTestRunner.class)
public class SDKExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered before init and before any plugin exists, because ELNETEC drops every event
        // that arrives while no listener is set. Only the events overridden here are printed.
        ELNETEC.getInstance().setSDKListener(new DefaultELNETECListener() {
            public void onInitResult(InitResult result) { System.out.println("listener: onInitResult " + result.isSuccess()); }
            public void onLoginResult(String info) { System.out.println("listener: onLoginResult " + info); }
            public void onLogout() { System.out.println("listener: onLogout"); }
            public void onExit() { System.out.println("listener: onExit"); }
            public void onPayResult(PayResult r) { System.out.println("listener: onPayResult " + r.getOrderID() + " paid=" + r.isPaid()); }
            public void onResult(int code, String msg) { System.out.println("listener: onResult " + code + " " + msg); }
            public void onShareSuccess() { System.out.println("listener: onShareSuccess"); }
            public void onRequestTransferCode(int userId, String code, String time) {
                System.out.println("listener: onRequestTransferCode " + userId + " " + code + " " + time);
            }
        });
        // Creates a fresh SDKParams from assets common.properties and replaces any earlier one. It
        // must therefore come before the plugins are built and before any put on getSDKParams.
        ELNETEC.getInstance().init(activity);
        ZiLongUser user = new ZiLongUser(activity);
        ZiLongPay pay = new ZiLongPay(activity);
        ZiLongPush push = new ZiLongPush(activity);
        ZiLongShare share = new ZiLongShare(activity);
        ZiLongOther other = new ZiLongOther(activity);
        U8User.getInstance().init(user);

        user.login();
        UserExtraData role = new UserExtraData();
        role.setRoleID("r1");
        role.setRoleName("Hero");
        role.setRoleLevel("10");
        user.submitExtraData(role);
        System.out.println("user: loginType=" + user.getUserLoginType() + " channel=" + user.getChannelId()
                + " payGroup=" + user.getSDKPayGroup() + " initSuccess=" + user.initSuccess());

        PayParams order = new PayParams();
        order.setOrderID("order-1");
        order.setProductId("gem10");
        order.setBuyNum(1);
        order.setPrice(0.99);
        order.setCurrency("USD");
        pay.pay(order);
        pay.getGoodsList();
        System.out.println("pay: isMycardPurchase=" + pay.isMycardPurchase());

        push.scheduleNotification("{\"year\":2026,\"month\":12,\"day\":24,\"hour\":20,\"minute\":30}");
        push.scheduleNotification("not a date");
        push.stopPush();

        ShareParams shared = new ShareParams();
        shared.setTitle("Come play");
        shared.setUrl("http://game.example");
        share.share(shared);
        System.out.println("share: support=" + share.support() + " official=" + share.isOfficialPlatform());

        other.question("how do I level up?");
        other.setSDKLangue("ja");
        other.noticeCenterState(1, "news");
        System.out.println("other: langue=" + other.getSysLangue() + " country=" + other.getSysCountry()
                + " ecid=" + other.getECID() + " gameCenter(google)=" + other.isPlatformGameCenter("google")
                + " supportCenter=" + other.supportCenter());
        System.out.println("platform got: " + com.obvanix.sdk.platform.PdPlatformService.calls);

        // Account transfer against the game server stand-in; AsyncTask runs on the caller's thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        GameServer gameServer = new GameServer();
        // Set after init: init replaces SDKParams, so a put made earlier would be lost, and
        // getSDKParams is null until init has run.
        ELNETEC.getInstance().getSDKParams().put(U8Verify.TRANSFER_URL, gameServer.url());
        user.requestTransferCode();
        // Delivers what was posted to the main looper, so the issued code is in gameServer.done
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the digits out of the first entry, e.g. "issued 482913 to 7" gives "482913". An
        // entry that does not match this shape comes back whole.
        String code = gameServer.done.get(0).replaceAll("issued (\\d+) to .*", "$1");
        // Picks a code that differs from the issued one, so this first transfer tries a wrong code
        // before the real one below.
        user.transferAccount("00000000".equals(code) ? "1" : "00000000");
        shadowOf(Looper.getMainLooper()).idle();
        user.transferAccount(code);
        shadowOf(Looper.getMainLooper()).idle();
        user.login();
        user.deleteAccount();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("game server did: " + gameServer.done);
        gameServer.stop();

        user.logout();
        user.exit();
    }
}
