package com.obvanix.sdk.channel.platform.core;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * The channel's settings, read from assets common.properties when the platform builds its
 * config, and handed to the third-party plugins.
 */
public class PlatformConfig {
    /**
     * This table is static, so every PlatformConfig loads into the same one. Keys read later
     * overwrite earlier ones. getChannelParam works before any PlatformConfig is built and returns
     * null until then.
     */
    private static final Properties channelParams = new Properties();

    public PlatformConfig(Context context) {
        try (InputStream in = context.getAssets().open("common.properties")) {
            channelParams.load(in);
        } catch (Exception e) {
            // A missing or unreadable file is only logged; the table keeps what it already held.
            com.obvanix.sdk.channel.platform.tools.PlatformLog.e("common.properties not read: " + e);
        }
    }

    /**
     * The channel's value for key, or null when it sets none.
     */
    public static String getChannelParam(String key) {
        return channelParams.getProperty(key);
    }
}
