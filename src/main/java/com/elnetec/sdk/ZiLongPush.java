/*
 * Maps the push interface onto the SDK's local notifications, both through
 * ZiLongSDK.getInstance(): scheduleNotification adds one and stopPush clears them. The remaining
 * interface methods have empty bodies, so tags, aliases and startPush have no effect.
 */
package com.elnetec.sdk;

import android.app.Activity;

import com.elnetec.sdk.interfaces.IPush;
import com.elnetec.sdk.utils.Arrays;

public class ZiLongPush implements IPush {
    /**
     * Only these two names are listed as supported, matching the two methods that have bodies.
     */
    private String[] supportedMethods = new String[]{
            "scheduleNotification", "stopPush"
    };

    public ZiLongPush(Activity ctx){}

    public boolean isSupportMethod(String methodName){
        return Arrays.contain(this.supportedMethods, methodName);
    }

    @Override
    public void scheduleNotification(String content){
        ZiLongSDK.getInstance().addLocalNotification(content);
    }

    @Override
    public void startPush(){
        
    }

    @Override
    public void stopPush(){
        ZiLongSDK.getInstance().clearLocalNotification();
    }

    @Override
    public void addTags(String... tags){

    }

    @Override
    public void removeTags(String... tag){

    }

    @Override
    public void addAlias(String alias){

    }

    @Override
    public void removeAlias(String alias){

    }
}
