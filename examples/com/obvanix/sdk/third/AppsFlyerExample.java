/*
 * Plays the channel platform for the AppsFlyer plugin under Robolectric. The plugin is built and
 * given a PlatformConfig, then told of game start, a purchase, two level-ups, a custom ad event
 * and two analytics calls. At the end the test prints what was logged under AppsFlyerLib.TAG.
 */
package com.obvanix.sdk.third;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.appsflyer.AppsFlyerLib;
import com.obvanix.sdk.channel.platform.bean.ChannelGameInfo;
import com.obvanix.sdk.channel.platform.bean.GoodsItem;
import com.obvanix.sdk.channel.platform.core.PlatformConfig;
import com.obvanix.sdk.third.plugin.ThirdPluginImpl.appsflyer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Does the channel platform's part: builds its config, loads the AppsFlyer plugin and drives it. */
@RunWith(RobolectricTestRunner.class)
public class AppsFlyerExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        appsflyer plugin = new appsflyer();
        plugin.init(activity, new PlatformConfig(activity));
        plugin.gameStarted(activity, new ChannelGameInfo());
        plugin.pay(activity, "order-1", new GoodsItem(4.99));
        plugin.doSetExtData(activity, "{\"RoleLevel\":\"10\"}", "RoleLevelUp");
        // Same event with the next level, 10 then 11.
        plugin.doSetExtData(activity, "{\"RoleLevel\":\"11\"}", "RoleLevelUp");
        plugin.onPrintAdGameEvent(activity, "first_gacha", "");
        plugin.onCallAnysis(0, new GoodsItem(4.99));
        plugin.onCallAnysis(0, new GoodsItem(9.99));
        // Runs every main-looper task due within the next thirty minutes of simulated time, so
        // delayed work has finished before the log is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AppsFlyerLib.TAG)) {
            System.out.println("AppsFlyer: " + item.msg);
        }
    }
}
