/*
 * Detects shakes from accelerometer readings and reports them to an OnShakeListener. StartListen
 * sets the listening flag before resume registers with the sensor service, and StopListen
 * unregisters before clearing it. onSensorChanged accepts at most one sample per 100 ms and counts
 * the samples whose scaled change exceeds the force threshold. It fires onShake after three such
 * samples when none is more than 500 ms after the previous forceful one.
 */
package com.welsatra.flex;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeListener implements SensorEventListener
{  
        private static final int SHAKE_DURATION = 100;  
        private static final int SHAKE_COUNT = 3;  
        private static final int TIME_THRESHOLD = SHAKE_DURATION;
        private static final int SHAKE_TIMEOUT = 500;  
        private static final int FORCE_THRESHOLD = 1000;  

        private SensorManager mSensorMgr = null;  
        private float mLastX = -1.0f, mLastY = -1.0f, mLastZ = -1.0f;  
        private long mLastTime, mLastForce;  

        private int mShakeCount = 0;  
        private long mLastShake;  

        private OnShakeListener mShakeListener;  
        private Context mContext;
        private boolean mIsListening = false;  


        public void StartListen() {
            mIsListening = true;
            resume();
        }

        public void StopListen() {
            pause();
            mIsListening = false;
        }

        public ShakeListener(Context context) {  
            mContext = context;  
        }  

        @Override  
        public void onAccuracyChanged(Sensor sensor, int accuracy) {  
        }  

        @Override  
        public void onSensorChanged(SensorEvent event) {  
            float x = event.values[0];  
            float y = event.values[1];  
            float z = event.values[2];  
            long now = System.currentTimeMillis();  

            // A gap of more than 500 ms since the last forceful sample restarts the count, so slow
            // movements never add up to a shake.
            if ((now - mLastForce) > SHAKE_TIMEOUT) {  
                mShakeCount = 0;  
            }  

            if ((now - mLastTime) > TIME_THRESHOLD) {  
                long diff = now - mLastTime;  
                // This is the change in the sum of the three axes per elapsed millisecond, times
                // 10000. A sum that moves by 12 over 110 ms gives 12 / 110 * 10000, about 1091,
                // which is above the 1000 threshold.
                float force = Math.abs(x + y + z - mLastX - mLastY - mLastZ) / diff * 10000;  
                if (force > FORCE_THRESHOLD) {  
                    // The third forceful sample fires onShake and resets the count, unless a shake
                    // fired within the last 100 ms. In that case nothing fires and the count stays
                    // at three or more. The first and second forceful samples call onShakeEnd
                    // instead.
                    if (++mShakeCount >= SHAKE_COUNT) {
                        if (now - mLastShake > SHAKE_DURATION) {
                            mLastShake = now;  
                            mShakeCount = 0;
                            if (mShakeListener != null) {
                                mShakeListener.onShake();
                            }
                        }
                    } else if (mShakeListener != null) {
                        mShakeListener.onShakeEnd();
                    }

                    mLastForce = now; 
                }  


                // The baseline and time advance only for accepted samples, so force is measured
                // against the previous accepted sample rather than the previous event.
                mLastTime = now;  
                mLastX = x;  
                mLastY = y;  
                mLastZ = z;  
            }  
        }  

        public interface OnShakeListener {  
            public void onShake();
            public void onShakeEnd();
        }  

        public void pause() {  
            if (mSensorMgr != null) {  
                mSensorMgr.unregisterListener(this);  
                mSensorMgr = null;  
            }  
        }  

        public void resume() {
            // Without StartListen, a resume call leaves the sensor unregistered.
            if (!mIsListening) return;

            if (mSensorMgr == null) {  
                mSensorMgr = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);  
                if (mSensorMgr == null) {  
                    throw new UnsupportedOperationException("Sensors not supported");  
                }  
                boolean supported = false;  
                if (mSensorMgr != null)
					supported = mSensorMgr.registerListener(this, mSensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);  
                // Failed registration, as with no accelerometer, clears the manager so a later
                // resume tries again, then throws.
                if (!supported && mSensorMgr != null) {  
                    mSensorMgr.unregisterListener(this);
                    mSensorMgr = null;
                    throw new UnsupportedOperationException("Accelerometer not supported");  
                }  
            }  
        }  

        public void setOnShakeListener(OnShakeListener listener) {  
            mShakeListener = listener;  
        }  
}
