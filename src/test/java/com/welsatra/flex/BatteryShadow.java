package com.welsatra.flex;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBroadcastReceiver;

/** Stands in for the engine's native side of BatteryReceiver: records each forwarded temperature. */
@Implements(className = "com.welsatra.flex.BatteryReceiver")
public class BatteryShadow extends ShadowBroadcastReceiver {
    /**
     * Static, so EngineTest clears it before each test.
     */
    public static final List<Integer> temperatures = new ArrayList<>();

    /**
     * Replaces the native method, so no native library has to be loaded.
     */
    @Implementation
    protected static void nativeBatteryEvent(int temperature) {
        temperatures.add(temperature);
    }
}
