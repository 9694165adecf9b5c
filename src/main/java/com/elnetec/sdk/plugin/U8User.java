package com.elnetec.sdk.plugin;

import com.elnetec.sdk.interfaces.IUser;

/**
 * Holds the user plugin the game built, for the parts of the SDK that act on the user.
 */
public class U8User {
    /**
     * Built once when the class loads, so every caller shares this holder. A later init replaces
     * the plugin it keeps.
     */
    private static final U8User instance = new U8User();
    private IUser userPlugin;

    public static U8User getInstance() {
        return instance;
    }

    public void init(IUser userPlugin) {
        this.userPlugin = userPlugin;
    }

    /**
     * Does nothing until init sets a plugin.
     */
    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }
}
