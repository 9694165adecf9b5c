/*
 * Robolectric tests that drive the ZiLong user, pay, push, share and other plugins through the
 * ELNETEC SDK. They check two records: the listener callbacks, kept as strings in events, and the
 * calls that reach the platform service, read from its static calls list. setUp registers the
 * listener and runs init, and only then builds the plugins and hands the user plugin to U8User, so
 * each test begins with one init callback already recorded. Because calls and the paid flag are
 * static, setUp clears the list and tearDown resets the flag.
 */
package com.elnetec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.elnetec.sdk.adapter.DefaultELNETECListener;
import com.elnetec.sdk.plugin.U8User;
import com.obvanix.sdk.platform.PdPlatformService;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDKTest {
    private final List<String> events = new ArrayList<>();
    /**
     * A shared static list, so it keeps entries from earlier tests until setUp clears it.
     */
    private final List<String> calls = PdPlatformService.calls;
    private ZiLongUser user;
    private ZiLongPay pay;
    private ZiLongPush push;
    private ZiLongShare share;
    private ZiLongOther other;

    /** Joins the SDK as the game does: listener, start, plugins. */
    @Before
    public void setUp() {
        calls.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each callback appends a short string, so the tests can compare the order of callbacks as
        // a plain list.
        ELNETEC.getInstance().setSDKListener(new DefaultELNETECListener() {
            public void onInitResult(InitResult result) { events.add("init " + result.isSuccess()); }
            public void onLoginResult(String info) { events.add("login " + info); }
            public void onLogout() { events.add("logout"); }
            public void onExit() { events.add("exit"); }
            public void onPayResult(PayResult result) { events.add("pay " + result.getOrderID() + " " + result.isPaid()); }
            public void onResult(int code, String msg) { events.add(code + " " + msg); }
            public void onShareSuccess() { events.add("share"); }
        });
        ELNETEC.getInstance().init(activity);
        user = new ZiLongUser(activity);
        pay = new ZiLongPay(activity);
        push = new ZiLongPush(activity);
        share = new ZiLongShare(activity);
        other = new ZiLongOther(activity);
        U8User.getInstance().init(user);
    }

    @After
    public void tearDown() {
        PdPlatformService.setPaid(false);
    }

    @Test
    public void userSignsInOutAndReachesThePlatform() {
        // init reports success first, which is why later checks on events start at index 1.
        assertEquals(List.of("init true"), events);
        assertTrue(user.initSuccess());
        user.login();
        // The login info is JSON with a numeric userId and, before any binding, the guest login
        // type.
        assertTrue(events.get(1).matches("login \\{\"userId\":\"\\d+\",.*\"loginType\":\"guest\"}"));
        assertEquals("guest", user.getUserLoginType());
        user.logout();
        user.switchLogin();
        user.exit();
        // logout and switchLogin both report onLogout, so two logout entries come before exit.
        assertEquals(List.of("logout", "logout", "exit"), events.subList(2, 5));
        UserExtraData role = new UserExtraData();
        role.setRoleID("r1");
        role.setRoleName("Hero");
        role.setRoleLevel("10");
        role.setDataType(3);
        user.submitExtraData(role);
        // Fields the role leaves unset reach the platform as null or 0, while the data type 3
        // appears as set.
        assertTrue(calls.contains("gameStarted demo_app r1 Hero 10 null null 3 null 0 null null"));
        user.doBindGuest("facebook");
        assertEquals("facebook", user.getUserLoginType());
        user.doUnBind();
        // Binding changes the reported login type to the bound platform, and unbinding returns it
        // to guest.
        assertEquals("guest", user.getUserLoginType());
        user.showAccountCenter();
        user.startQRLogin("qr1");
        user.doOpenFBFanPage();
        assertTrue(calls.containsAll(List.of("userCenter", "doStartQRLogin qr1", "doOpenFBFanPage")));
        assertEquals(user.getDeviceId(), user.getDeviceId());
        // The id is stable across calls and 36 characters long, the length of a hyphenated UUID
        // string.
        assertEquals(36, user.getDeviceId().length());
        assertEquals("1", user.getChannelId());
        // These are the defaults when no channel values are set; answersFollowTheChannelSettings
        // changes the pay group.
        assertEquals("tw_google", user.getSDKPayGroup());
    }

    @Test
    public void payIsUnpaidUnlessTheStoreTakesIt() {
        PayParams order = new PayParams();
        order.setOrderID("o1");
        order.setProductId("gem10");
        order.setBuyNum(1);
        order.setPrice(0.99);
        order.setCurrency("USD");
        pay.pay(order);
        PdPlatformService.setPaid(true);
        order.setOrderID("o2");
        pay.pay(order);
        pay.getGoodsList();
        // The first order is reported unpaid and the second, made after setPaid(true), paid; the
        // reused PayParams changes only its order id. getGoodsList answers through onResult with
        // code 11 and an empty list.
        assertEquals(List.of("pay o1 false", "pay o2 true", "11 []"), events.subList(1, 4));
        // Unset order fields reach the platform as null.
        assertTrue(calls.contains("pay o1 gem10 1 null null 0.99 USD"));
        assertTrue(pay.isMycardPurchase());
    }

    @Test
    public void notificationsReachThePlatformAndBadContentIsReported() {
        push.scheduleNotification("{\"year\":2026,\"month\":12,\"day\":24,\"hour\":20,\"minute\":30}");
        push.scheduleNotification("tomorrow");
        push.scheduleNotification("{\"year\":2026}");
        push.stopPush();
        // A JSON date with every field is reported with code 13 and the date as yyyy-MM-dd HH:mm.
        // Text that is not JSON, or JSON missing fields, comes back with code 100 and the raw
        // content. stopPush reports 13 with an empty list.
        assertEquals(List.of("13 [2026-12-24 20:30]", "100 tomorrow", "100 {\"year\":2026}", "13 []"), events.subList(1, 5));
    }

    @Test
    public void shareIsDone() {
        ShareParams params = new ShareParams();
        params.setTitle("Hi");
        params.setUrl("http://game.example");
        share.share(params);
        assertEquals("share", events.get(1));
        // The platform receives the params as JSON, with the URL's slashes escaped as \/.
        assertTrue(calls.contains("doShare {\"title\":\"Hi\",\"url\":\"http:\\/\\/game.example\"}"));
        assertTrue(share.support());
        assertFalse(share.isOfficialPlatform());
    }

    @Test
    public void otherCallsReachThePlatform() {
        other.question("how?");
        other.callWebView("news", "http://news.example");
        other.officialGift();
        other.doService();
        other.doServiceWeb();
        other.doQQApi();
        other.doCenter();
        other.openPlatformCenter("google");
        other.doOpenRequestReview();
        other.setSDKLangue("ja");
        // Index 0 holds the call made during setUp, so the ten calls start at 1. question opens
        // the "enq" page, officialGift opens a fixed gift address, doQQApi maps to doQQVIP,
        // doCenter maps to userCenter, and openPlatformCenter goes through doSetExtData.
        assertEquals(List.of("callWebView enq how?", "callWebView news http://news.example",
                "callWebView officialGift http://gift.example/official", "callCustomerService", "callCustomerServiceWeb",
                "doQQVIP", "userCenter", "doSetExtData openPlatformCenter google", "doOpenRequestReview", "setSDKLangue ja"),
                calls.subList(1, 11));
        // The language getter returns what setSDKLangue stored.
        assertEquals("ja", other.getSysLangue());
        assertEquals("US", other.getSysCountry());
        assertEquals("1", other.getECID());
        assertEquals("", other.getOperators());
        other.noticeCenterState(2, "n1");
        // The notice state is reported through onResult with code 12, followed by the state, the
        // id and a trailing 0.
        assertEquals("12 2 n1 0", events.get(1));
        assertTrue(other.supportCenter());
        assertFalse(other.checkQQVip());
        assertTrue(other.isPlatformGameCenter("facebook"));
        assertFalse(other.isPlatformGameCenter("steam"));
    }

    @Test
    public void answersFollowTheChannelSettings() {
        // The plugins were built in setUp before these puts, so the answers below show that each
        // value is read from SDKParams at call time.
        SDKParams params = ELNETEC.getInstance().getSDKParams();
        params.put("ZILONG_MYCARD_PURCHASE", "false");
        params.put("ZILONG_SUPPORT_SHARE", "false");
        params.put("ZILONG_PAY_GROUP", "kr_onestore");
        params.put("ZILONG_GAME_CENTERS", "steam");
        assertFalse(pay.isMycardPurchase());
        assertFalse(share.support());
        assertEquals("kr_onestore", user.getSDKPayGroup());
        assertTrue(other.isPlatformGameCenter("steam"));
        assertFalse(other.isPlatformGameCenter("facebook"));
    }

    @Test
    public void supportListsAreThePluginsOwn() {
        // Each plugin answers only for the names in its own list; doBindGuest, support and getECID
        // work when called in the tests above, yet are not listed.
        assertTrue(user.isSupportMethod("getSDKPayGroup"));
        assertFalse(user.isSupportMethod("doBindGuest"));
        assertTrue(pay.isSupportMethod("isMycardPurchase"));
        assertFalse(pay.isSupportMethod("onReceiptFinish"));
        assertTrue(push.isSupportMethod("stopPush"));
        assertFalse(push.isSupportMethod("startPush"));
        assertTrue(share.isSupportMethod("share"));
        assertFalse(share.isSupportMethod("support"));
        assertTrue(other.isSupportMethod("openPlatformCenter"));
        assertFalse(other.isSupportMethod("getECID"));
    }
}
