/*
 * Declares a plugin's sharing calls, with share taking a ShareParams.
 */
package com.elnetec.sdk.interfaces;

import com.elnetec.sdk.ShareParams;

public interface IShare {
    boolean isSupportMethod(String methodName);
    boolean support();
    void share(ShareParams shareParams);
    boolean isOfficialPlatform();
}
