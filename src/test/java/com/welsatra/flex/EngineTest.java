/*
 * Exercises three helpers under Robolectric: SoftInputDialog's reporting of text and cancellation,
 * ShakeListener's counting of strong accelerometer changes, and BatteryReceiver's forwarding of
 * battery temperatures. The dialog reports through SoftInputListener into the reports list as
 * "text,cmd,cancel" strings. The shake tests feed hand-built sensor events while moving the system
 * clock forward, so the listener sees controlled time gaps. The battery test relies on
 * BatteryShadow, which replaces the receiver's native call and records each temperature in a
 * static list. setUp clears that list together with the receiver's static field.
 */
package com.welsatra.flex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    private Activity activity;
    private final List<String> reports = new ArrayList<>();
    /**
     * Records each report as "text,cmd,cancel", so a single list shows the order of the calls.
     */
    private final SoftInputListener listener = (str, cmd, cancel) -> reports.add(str + "," + cmd + "," + cancel);

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // BatteryReceiver.receiver is static and outlives a test, so it is reset here and
        // startReceiver registers afresh.
        BatteryReceiver.receiver = null;
        BatteryShadow.temperatures.clear();
    }

    private SoftInputDialog dialog(int inputType, boolean password) {
        // The padded initial text "  hello " comes back as "hello" in the reports, which shows
        // that the dialog trims it.
        SoftInputDialog d = new SoftInputDialog(activity, listener, "  hello ", inputType, false, false, password, true, "hint");
        d.show();
        return d;
    }

    @Test
    public void okAndDoneReportTrimmedTextAndBackCancels() {
        SoftInputDialog d = dialog(0, false);
        // The click and then the Done action must each report the trimmed text with cmd 1 and
        // cancel false.
        d.findViewById(0x3f050002).performClick();
        ((EditText) d.findViewById(0x3f050001)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Back press gives the same text and cmd, but with cancel true.
        d.onBackPressed();
        assertEquals(List.of("hello,1,false", "hello,1,false", "hello,1,true"), reports);
        // Back on the text field, as the window delivers it: first before the IME, then to the dialog.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent back = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            // When the text field consumes Back before the IME, the dialog never sees that event;
            // the down and up together must add exactly one cancel report.
            if (!d.findViewById(0x3f050001).onKeyPreIme(KeyEvent.KEYCODE_BACK, back)) {
                d.dispatchKeyEvent(back);
            }
        }
        assertEquals(List.of("hello,1,false", "hello,1,false", "hello,1,true", "hello,1,true"), reports);
    }

    @Test
    public void inputTypePicksItsRowAndOutOfRangeKeepsOnlyFlags() {
        // Type 4 maps to a number field and type 7 maps to an email text field.
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) dialog(4, false).findViewById(0x3f050001)).getInputType());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((EditText) dialog(7, false).findViewById(0x3f050001)).getInputType());
        // Type 8 with password set keeps only the password variation and gets no class bits.
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, ((EditText) dialog(8, true).findViewById(0x3f050001)).getInputType());
    }

    private int[] shakes;
    private ShakeListener shakeListener() {
        // shakes[0] counts onShake calls and shakes[1] counts onShakeEnd calls.
        shakes = new int[2];
        ShakeListener s = new ShakeListener(activity);
        s.setOnShakeListener(new ShakeListener.OnShakeListener() {
            public void onShake() { shakes[0]++; }
            public void onShakeEnd() { shakes[1]++; }
        });
        return s;
    }

    private void move(ShakeListener s, long afterMillis, float x) {
        // The clock moves before each reading, so the listener measures the gap since the previous
        // one.
        ShadowSystemClock.advanceBy(Duration.ofMillis(afterMillis));
        s.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, 0, 0}).build());
    }

    @Test
    public void threeStrongMovementsShakeAndStopUnregisters() {
        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShakeListener s = shakeListener();
        s.StartListen();
        assertTrue(shadowOf(sm).hasListener(s));
        // The first reading comes after 10 seconds, so no earlier timing can carry into the count.
        move(s, 10000, 0);
        move(s, 120, 20);
        move(s, 120, 0);
        assertEquals(0, shakes[0]);
        // Two strong changes 120 ms apart, 0 to 20 and 20 to 0, are not yet a shake but already
        // produce two onShakeEnd calls.
        assertEquals(2, shakes[1]);
        move(s, 120, 20);
        // The third strong change within the timeout fires onShake.
        assertEquals(1, shakes[0]);
        s.StopListen();
        assertFalse(shadowOf(sm).hasListener(s));
    }

    @Test
    public void aPauseLongerThanTheTimeoutStartsTheCountAgain() {
        // No StartListen here: onSensorChanged is called directly, so the count works without
        // registration.
        ShakeListener s = shakeListener();
        move(s, 10000, 0);
        move(s, 120, 20);
        move(s, 120, 0);
        // 600 ms with no change starts the count again, so the two changes that follow do not yet
        // fire.
        move(s, 600, 0);
        move(s, 120, 20);
        move(s, 120, 0);
        assertEquals(0, shakes[0]);
        move(s, 120, 20);
        assertEquals(1, shakes[0]);
    }

    @Test(expected = UnsupportedOperationException.class)
    public void noAccelerometerThrows() {
        // Forcing listener registration to fail makes StartListen throw
        // UnsupportedOperationException.
        shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).setForceListenersToFail(true);
        shakeListener().StartListen();
    }

    private Intent battery(int temperature) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
    }

    @Test
    public void batteryForwardsCurrentAndChangedTemperaturesOnly() {
        // The sticky broadcast is sent before the receiver starts, so startReceiver forwards the
        // current 250 at once.
        activity.sendStickyBroadcast(battery(250));
        BatteryReceiver.startReceiver(activity);
        assertEquals(List.of(250), BatteryShadow.temperatures);
        // A repeated 250 is not forwarded; only the change to 262 is.
        activity.sendBroadcast(battery(250));
        activity.sendBroadcast(battery(262));
        // Broadcasts reach the receiver only when the main looper runs, so the looper is idled
        // before each check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(250, 262), BatteryShadow.temperatures);
        BatteryReceiver.stopReceiver(activity);
        // After stopReceiver, 300 is never forwarded.
        activity.sendBroadcast(battery(300));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(250, 262), BatteryShadow.temperatures);
    }
}
