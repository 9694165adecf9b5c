/*
 * Adapts the share interface to ZiLongSDK.getInstance(): support reports whether sharing is
 * available, share passes the parameters on, and isOfficialPlatform returns the SDK's flag.
 */
package com.elnetec.sdk;

import android.app.Activity;

import com.elnetec.sdk.interfaces.IShare;
import com.elnetec.sdk.utils.Arrays;

public class ZiLongShare implements IShare {
    /**
     * Only "share" is listed; support and isOfficialPlatform are implemented but not named here.
     */
    private String[] supportedMethods = new String[]{
            "share"
    };

    public ZiLongShare(Activity ctx){}

    public boolean isSupportMethod(String methodName){
        return Arrays.contain(this.supportedMethods, methodName);
    }

    @Override
    public boolean support(){
        return ZiLongSDK.getInstance().supportShare();
    }

    @Override
    public void share(ShareParams shareParams){
        ZiLongSDK.getInstance().doShare(shareParams);
    }

    @Override
    public boolean isOfficialPlatform(){
        return ZiLongSDK.getInstance().isOfficialPlatform();
    }
}
