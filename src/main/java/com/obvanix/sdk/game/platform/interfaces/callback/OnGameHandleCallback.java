package com.obvanix.sdk.game.platform.interfaces.callback;

/**
 * The one channel through which the platform returns asynchronous results: a code saying what
 * happened and its data (JSON or plain text, by code).
 */
public interface OnGameHandleCallback {
    /**
     * These are compile-time constants, so their values are copied into games built against them.
     * Renumbering one breaks those games.
     */
    int INIT_SUCCESS = 1;
    int LOGIN_SUCCESS = 2;
    int LOGOUT = 3;
    int SWITCH_ACCOUNT = 4;
    int PAY_SUCCESS = 5;
    int PAY_FAILED = 6;
    int EXIT = 7;
    int SHARE_SUCCESS = 8;
    int SHARE_FAILED = 9;
    int SHARE_CANCEL = 10;
    int GOODS_LIST = 11;
    int NOTICE_STATE = 12;
    int LOCAL_NOTIFICATIONS = 13;

    /**
     * The format of data depends on code.
     */
    void onGameHandleResult(int code, String data);
}
