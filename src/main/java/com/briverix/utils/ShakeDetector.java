package com.briverix.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Accelerometer listener that reports a shake when the acceleration is well above gravity; the
 * events of one shake are reported once, so later ones within SHAKE_SLOP_TIME_NS are ignored.
 */
public class ShakeDetector implements SensorEventListener {
    /** The force, in multiples of gravity, above which a movement is a shake. */
    static final float SHAKE_THRESHOLD_GRAVITY = 2.7f;
    /**
     * Half a second, in nanoseconds like SensorEvent.timestamp.
     */
    static final long SHAKE_SLOP_TIME_NS = 500_000_000L;

    private final OnShakeListener listener;
    /**
     * MIN_VALUE means that no shake has been reported yet, so the first strong event always
     * counts.
     */
    private long lastShakeTimestamp = Long.MIN_VALUE;

    public ShakeDetector(OnShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        // The length of the whole vector, so direction does not matter: (0, 0, -3 g) gives 3.0.
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        if (gForce <= SHAKE_THRESHOLD_GRAVITY)
            return;
        // An event exactly SHAKE_SLOP_TIME_NS after the last shake counts, so shakes at 1000 ms
        // and 1500 ms are both reported.
        if (lastShakeTimestamp != Long.MIN_VALUE && event.timestamp - lastShakeTimestamp < SHAKE_SLOP_TIME_NS)
            return;
        lastShakeTimestamp = event.timestamp;
        listener.onShake();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
