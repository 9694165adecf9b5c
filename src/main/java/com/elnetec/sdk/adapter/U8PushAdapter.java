/*
 * Push plugin base where every call is an empty default; unlike the other adapters,
 * isSupportMethod is concrete here and returns false, so a push plugin reports no methods until it
 * overrides that check.
 */
package com.elnetec.sdk.adapter;

import com.elnetec.sdk.interfaces.IPush;

public abstract class U8PushAdapter implements IPush {
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void startPush() {

    }

    @Override
    public void stopPush() {

    }

    @Override
    public void addTags(String... tags) {

    }

    @Override
    public void removeTags(String... tags) {

    }

    @Override
    public void addAlias(String alias) {

    }

    @Override
    public void removeAlias(String alias) {

    }

    @Override
    public void scheduleNotification(String data) {

    }
}
