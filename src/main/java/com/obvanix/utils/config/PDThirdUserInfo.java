package com.obvanix.utils.config;

/**
 * The user a third-party sign-in returned: its id, name and token there.
 */
public class PDThirdUserInfo {
    /**
     * Each field stays null when the sign-in result lacks it. A Google result with only an id
     * gives a null name and token.
     */
    private String openId;
    private String openName;
    private String token;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenName() {
        return openName;
    }

    public void setOpenName(String openName) {
        this.openName = openName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
