package com.selrolin.hx.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * 方向传感器监听器：把加速度计的 x/y 换算成屏幕方向角度，发送给 Handler
 */
public class OrientationSensorListener implements SensorEventListener {
    /**
     * what of the message sent to the handler; arg1 is the angle in degrees (0-359), or -1 when
     * the device lies too flat to tell.
     */
    public static final int MSG_WHAT_ORIENTATION_CHANGED = 888;

    private static final int ORIENTATION_UNKNOWN = -1;

    private Handler mHandler;

    public OrientationSensorListener(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        int orientation = ORIENTATION_UNKNOWN;
        float x = -values[0];
        float y = -values[1];
        float z = -values[2];
        // Only when the x/y part of gravity outweighs z (4 * (x² + y²) >= z²) is the tilt clear
        // enough to give an angle.
        if (4 * (x * x + y * y) >= z * z) {
            float angle = (float) Math.atan2(-y, x) * 180f / (float) Math.PI;
            orientation = 90 - Math.round(angle);
            while (orientation >= 360) {
                orientation -= 360;
            }
            while (orientation < 0) {
                orientation += 360;
            }
        }
        if (mHandler != null) {
            mHandler.obtainMessage(MSG_WHAT_ORIENTATION_CHANGED, orientation, 0).sendToTarget();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
