package com.elnetec.sdk.verify;

/**
 * The game server's answer to a login: whether it was accepted, and the user it names.
 */
public class UToken {
    private boolean suc;
    private int userID;
    private String token;

    public UToken(boolean suc, int userID, String token) {
        this.suc = suc;
        this.userID = userID;
        this.token = token;
    }

    public boolean isSuc() {
        return suc;
    }

    public int getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
