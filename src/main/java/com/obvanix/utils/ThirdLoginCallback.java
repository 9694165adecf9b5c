package com.obvanix.utils;

import com.obvanix.utils.config.PDThirdUserInfo;

/**
 * A login plugin's answer: onSuccess with the user, or onFailed with a code (1 error, 2
 * cancelled, 3 service unavailable).
 */
public interface ThirdLoginCallback {
    /**
     * Both login plugins report a success with code 0.
     */
    void onSuccess(int code, PDThirdUserInfo userInfo);
    void onFailed(int code, PDThirdUserInfo userInfo);
}
