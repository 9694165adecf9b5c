package com.obvanix.sdk.channel.platform.interfaces.thirdPlugin;

import android.app.Activity;

/**
 * A third-party plugin that reports analysis events: the game's ad events and the platform's
 * results (code 0 with a GoodsItem for a payment).
 */
public interface AnalysisAccessible {
    void onPrintAdGameEvent(Activity activity, String eventName, String extraData);
    /**
     * For code 0, data is a GoodsItem, so check reCode before casting data.
     */
    void onCallAnysis(int reCode, Object data);
}
