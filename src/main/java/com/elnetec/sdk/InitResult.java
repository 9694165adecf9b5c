package com.elnetec.sdk;

/**
 * What the platform said when the SDK started.
 */
public class InitResult {
    private boolean success;
    private String message;

    /**
     * ZiLongSDK builds it only with success true, using the platform's data as the message.
     */
    public InitResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
