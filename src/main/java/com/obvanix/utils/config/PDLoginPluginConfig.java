package com.obvanix.utils.config;

import java.io.Serializable;

/**
 * A login plugin's settings, handed to init in its Bundle under "pdloginpluginconfig".
 */
public class PDLoginPluginConfig implements Serializable {
    /**
     * Google sign-in sends this key as the client id of its request.
     */
    private String pdLoginPluginAppKey;

    public PDLoginPluginConfig(String pdLoginPluginAppKey) {
        this.pdLoginPluginAppKey = pdLoginPluginAppKey;
    }

    public String getPDLoginPluginAppKey() {
        return pdLoginPluginAppKey;
    }
}
