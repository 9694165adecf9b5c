package com.elnetec.sdk;

import java.util.Properties;

/**
 * The channel's settings, as read from assets common.properties.
 */
public class SDKParams {
    private Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    /**
     * The value of key, or null when the channel does not set it.
     */
    public String getString(String key) {
        // Returns null both when the key is unset and when init could not read the file.
        return properties.getProperty(key);
    }

    /**
     * Sets key for this run, e.g. to point an address elsewhere.
     */
    public void put(String key, String value) {
        properties.setProperty(key, value);
    }

    /**
     * True only for "true" in any letter case; an unset key gives false.
     */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
