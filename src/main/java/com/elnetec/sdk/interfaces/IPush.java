/*
 * Declares a plugin's push calls: starting and stopping, tags and aliases, and scheduling a
 * notification from a data string.
 */
package com.elnetec.sdk.interfaces;

public interface IPush {
    boolean isSupportMethod(String methodName);
    void startPush();
    void stopPush();
    void addTags(String... tags);
    void removeTags(String... tags);
    void addAlias(String alias);
    void removeAlias(String alias);
    void scheduleNotification(String data);
}
