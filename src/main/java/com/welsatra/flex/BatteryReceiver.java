/*
 * Forwards battery temperature changes to native code. startReceiver lazily creates one shared
 * filter and receiver and registers them with the activity for battery-changed broadcasts, and
 * stopReceiver unregisters that same instance. Each intent goes through processIntent, which calls
 * the native hook only when a battery is present and the temperature differs from the last one
 * forwarded.
 */
package com.welsatra.flex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

class BatteryReceiver extends BroadcastReceiver{
	public static IntentFilter filter = null;
	public static BatteryReceiver receiver = null;

	/**
	 * Last temperature forwarded, in EXTRA_TEMPERATURE units; it starts at 0, so a first reading
	 * of 0 is never forwarded.
	 */
	private int batteryTemperature = 0;

	private static native void nativeBatteryEvent(int temperature);

	public BatteryReceiver() {
	}

    private void processIntent(Intent intent) {

        boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
        if (present) {
            int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            if (temp != this.batteryTemperature) {
                this.batteryTemperature = temp;
                Log.d("fx", "Battery: temperature = " + temp);
                nativeBatteryEvent(temp);
            }
        }

        return;
    }

	public static void startReceiver(Activity activity) {
		Log.d("fx", "Registering battery receiver");

		if (filter == null)
			filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

		if (receiver == null)
			receiver = new BatteryReceiver();

        activity.registerReceiver(receiver, filter);
        // If the activity's intent carries no EXTRA_PRESENT, present defaults to false and nothing
        // is forwarded.
        receiver.processIntent(activity.getIntent());

		return;
	}

	public static void stopReceiver(Activity activity) {
		Log.d("fx","Unregistering battery receiver");
		activity.unregisterReceiver(receiver);
		return;
	}


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("fx", "OnReceive BATTERY_ACTION_CHANGED");

        this.processIntent(intent);

        return;
    }

}
