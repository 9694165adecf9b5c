/*
 * Plays the game engine under Robolectric for three helpers: a SoftInputDialog opened with
 * prefilled text, a ShakeListener fed hand-built accelerometer events, and BatteryReceiver fed
 * battery broadcasts. Each callback is printed, and the temperatures collected in BatteryShadow
 * are printed at the end.
 */
package com.welsatra.flex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

/** Does the game engine's part: opens the text dialog, shakes the device, changes the battery. */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SoftInputDialog dialog = new SoftInputDialog(activity,
                (str, cmd, cancel) -> System.out.println("text entry: \"" + str + "\" cancel=" + cancel),
                "  player one  ", 0, false, false, false, true, "name");
        dialog.show();
        dialog.findViewById(0x3f050002).performClick();
        dialog.onBackPressed();

        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(accelerometer);
        ShakeListener shake = new ShakeListener(activity);
        shake.setOnShakeListener(new ShakeListener.OnShakeListener() {
            public void onShake() { System.out.println("shake: onShake"); }
            public void onShakeEnd() { System.out.println("shake: onShakeEnd"); }
        });
        shake.StartListen();
        float[] xs = {0, 20, 0, 20};
        for (int i = 0; i < xs.length; i++) {
            // The first reading comes 10000 ms in and the rest 120 ms apart. So x goes 0, 20, 0,
            // 20 at 10000, 10120, 10240 and 10360 ms of simulated time.
            ShadowSystemClock.advanceBy(Duration.ofMillis(i == 0 ? 10000 : 120));
            shake.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {xs[i], 0, 0}).build());
        }
        shake.StopListen();

        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so these are 25.0, 25.0 and 26.3
        // degrees; the second round sends the same value again.
        for (int temperature : new int[] {250, 250, 263}) {
            Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_PRESENT, true)
                    .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
            // While BatteryReceiver.receiver is null, the intent is sent sticky and the receiver
            // registered after it. Android hands a sticky broadcast to a receiver that registers
            // later for its action. Later rounds send a plain broadcast.
            if (BatteryReceiver.receiver == null) {
                activity.sendStickyBroadcast(battery);
                BatteryReceiver.startReceiver(activity);
            } else {
                activity.sendBroadcast(battery);
            }
            // Delivers this round's broadcast before the next one is sent.
            shadowOf(Looper.getMainLooper()).idle();
        }
        BatteryReceiver.stopReceiver(activity);
        System.out.println("battery: temperatures sent to native code " + BatteryShadow.temperatures);
    }
}
