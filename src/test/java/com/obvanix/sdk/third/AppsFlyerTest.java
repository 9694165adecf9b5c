/*
 * Checks which events the appsflyer plugin tracks, running under Robolectric and reading back the
 * log lines that AppsFlyerLib writes under its TAG for each trackEvent call. Each test starts from
 * a fresh Activity, PlatformConfig and plugin and calls init first. It then drives one plugin
 * entry point and compares the logged "NAME {values}" strings with an expected list. Because init
 * logs AF_LOGIN and AF_REGISTER on a first run, most tests compare only events().subList(2, ...).
 * Time-dependent cases control the main looper's clock, the reported process importance, the
 * default time zone, or the first-login time kept in the "platform_property" shared preferences.
 */
package com.obvanix.sdk.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import com.appsflyer.AppsFlyerLib;
import com.obvanix.sdk.channel.platform.bean.ChannelGameInfo;
import com.obvanix.sdk.channel.platform.bean.GoodsItem;
import com.obvanix.sdk.channel.platform.core.PlatformConfig;
import com.obvanix.sdk.channel.platform.tools.SharePreferenceUtils.PlatformPropertySP;
import com.obvanix.sdk.third.plugin.ThirdPluginImpl.appsflyer;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerTest {
    private Activity activity;
    private PlatformConfig config;
    /**
     * Plugin under test. The first test builds a second instance to show that the first-login
     * record outlives the object, because it is read back from preferences.
     */
    private appsflyer af;

    /** The channel platform's part: builds its config and loads the plugin. */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        config = new PlatformConfig(activity);
        af = new appsflyer();
    }

    /**
     * Cuts the 11-character "trackEvent " prefix and leaves "NAME {values}". The values print as a
     * TreeMap, so their keys come out sorted, as in "{af_currency=TWD, af_quantity=1,
     * af_revenue=0.13}".
     */
    private static List<String> events() {
        return ShadowLog.getLogsForTag(AppsFlyerLib.TAG).stream().map(l -> l.msg)
                .filter(m -> m.startsWith("trackEvent ")).map(m -> m.substring(11)).collect(Collectors.toList());
    }

    /**
     * Sets the importance of this app's process on the shadow ActivityManager, so the plugin sees
     * the app either in the foreground or cached.
     */
    private void foreground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = activity.getPackageName();
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
    }

    @Test
    public void initSendsLoginRegisterOnFirstInitOnlyAndOnlineTimeInTheForeground() {
        af.init(activity, config);
        assertEquals(List.of("AF_LOGIN {}", "AF_REGISTER {}"), events());
        assertTrue(PlatformPropertySP.HasKeyFormSP(activity, appsflyer.FIRSTLOGINTIMEKEY));
        foreground(true);
        // Five foreground minutes on the main looper are expected to add AF_ONLINE_MINUTE_5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        foreground(false);
        // A further 25 minutes in the background must add no online event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(25));
        // A new instance finds FIRSTLOGINTIMEKEY already stored, so its init logs only AF_LOGIN
        // and no second AF_REGISTER.
        new appsflyer().init(activity, config);
        assertEquals(List.of("AF_LOGIN {}", "AF_REGISTER {}", "AF_ONLINE_MINUTE_5 {}", "AF_LOGIN {}"), events());
    }

    private List<String> remainEventsAfterFirstLogin(long firstLogin) {
        // Clears every key in the "platform_property" preferences, so each call starts from a
        // blank record apart from the first-login time written next. The method returns only the
        // events that this one gameStarted call added.
        activity.getSharedPreferences("platform_property", Context.MODE_PRIVATE).edit().clear().commit();
        PlatformPropertySP.SetValueFormSP(activity, appsflyer.FIRSTLOGINTIMEKEY, firstLogin);
        int before = events().size();
        af.gameStarted(activity, new ChannelGameInfo());
        return events().subList(before, events().size());
    }

    @Test
    public void eachRetentionEventIsSentOnceWhenItsDayHasCome() {
        af.init(activity, config);
        // 31 days is 2,678,400,000 ms, which is past the 30-day mark, so all five retention events
        // are due.
        long month = 31L * 24 * 3600 * 1000;
        assertEquals(List.of("AF_REMAIN_2DAYS {}", "AF_REMAIN_3DAYS {}", "AF_REMAIN_7DAYS {}", "AF_REMAIN_14DAYS {}",
                "AF_REMAIN_30DAYS {}"), remainEventsAfterFirstLogin(System.currentTimeMillis() - month));
        af.gameStarted(activity, new ChannelGameInfo());
        // 7 is the two init events plus the five retention events; the second gameStarted call
        // must add nothing.
        assertEquals(7, events().size());
    }

    @Test
    public void theTwoDayMarkIsTheStartOfTheNextDayAlsoAfterNoon() {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks a zone in which the local hour is 15. For UTC hour 3, floorMod(12, 24) gives +12.
        // For UTC hour 20, floorMod(-5, 24) gives 19, which is above 14, so it becomes -5 and the
        // zone is GMT-5.
        int offset = Math.floorMod(15 - utcHour, 24);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));
        try {
            af.init(activity, config);
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            long startOfToday = today.getTimeInMillis();
            // A first login one second before today's midnight is only about 15 hours ago, yet
            // AF_REMAIN_2DAYS is expected, because the day counts by calendar date.
            assertEquals(List.of("AF_REMAIN_2DAYS {}"), remainEventsAfterFirstLogin(startOfToday - 1000));
            // A first login at 11:00 today, before the current 15:00, gives no retention event.
            assertEquals(List.of(), remainEventsAfterFirstLogin(startOfToday + 11 * 3600 * 1000));
        } finally {
            // The default time zone is shared by the whole JVM, so it is restored even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void payAndListedLevelsAreSent() {
        af.init(activity, config);
        af.pay(activity, "order-1", new GoodsItem(1));
        // " 20 " is trimmed and gives AF_Level_20, and the call returns null.
        assertNull(af.doSetExtData(activity, "{\"RoleLevel\":\" 20 \"}", "RoleLevelUp"));
        // Level 15 logs nothing, so only listed levels are sent.
        af.doSetExtData(activity, "{\"RoleLevel\":\"15\"}", "RoleLevelUp");
        // Text that is not JSON returns an empty string and logs nothing.
        assertEquals("", af.doSetExtData(activity, "level 30", "RoleLevelUp"));
        // Only the RoleLevelUp type sends a level event; RoleCreate at level 30 does not.
        assertNull(af.doSetExtData(activity, "{\"RoleLevel\":\"30\"}", "RoleCreate"));
        assertEquals(List.of("AF_ORDER {}", "AF_Level_20 {}"), events().subList(2, events().size()));
    }

    @Test
    public void mappedGameEventsAreSentUnderTheirNameAndOthersDropped() {
        af.init(activity, config);
        // tutorial_done is mapped to AF_TUTORIAL, while the unmapped opened_shop is dropped
        // without an event.
        af.onPrintAdGameEvent(activity, "tutorial_done", "");
        af.onPrintAdGameEvent(activity, "opened_shop", "");
        assertEquals(List.of("AF_TUTORIAL {}"), events().subList(2, events().size()));
    }

    @Test
    public void firstPayOnceAndEveryPurchaseWithRoundedRevenue() {
        af.init(activity, config);
        // 0.125 is exact in binary, so the expected 0.13 shows that a half-way value rounds up to
        // two decimals.
        af.onCallAnysis(0, new GoodsItem(0.125));
        // A second type-0 purchase logs AF_PURCHASE only, because AF_FIRSTPAY is sent once.
        af.onCallAnysis(0, new GoodsItem(6));
        // Type 1 and a String argument (next line) each log nothing.
        af.onCallAnysis(1, new GoodsItem(6));
        af.onCallAnysis(0, "6");
        assertEquals(List.of("AF_FIRSTPAY {af_currency=TWD, af_quantity=1, af_revenue=0.13}",
                "AF_PURCHASE {af_currency=TWD, af_quantity=1, af_revenue=0.13}",
                "AF_PURCHASE {af_currency=TWD, af_quantity=1, af_revenue=6.00}"), events().subList(2, events().size()));
    }

    @Test
    public void aMissingEventConfigStillReadsTheCurrency() throws Exception {
        // channelParams is a static Properties, read with get(null), so removing af_eventpoint
        // affects the config that init then reads.
        Field params = PlatformConfig.class.getDeclaredField("channelParams");
        params.setAccessible(true);
        ((Properties) params.get(null)).remove("af_eventpoint");
        af.init(activity, config);
        af.onCallAnysis(0, new GoodsItem(2.5));
        // The last event must still carry TWD and the revenue 2.50.
        assertEquals("AF_PURCHASE {af_currency=TWD, af_quantity=1, af_revenue=2.50}", events().get(events().size() - 1));
    }
}
