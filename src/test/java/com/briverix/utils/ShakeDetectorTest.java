/*
 * Feeds ShakeDetector sensor events directly and counts its onShake calls.
 */
package com.briverix.utils;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {
    private int shakes;
    private final ShakeDetector detector = new ShakeDetector(() -> shakes++);

    private void move(long ms, float gravities) {
        // Only z is set, so the detector's force equals the absolute value of gravities. ms
        // becomes the nanosecond timestamp.
        float value = gravities * SensorManager.GRAVITY_EARTH;
        detector.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setTimestamp(ms * 1_000_000L).setValues(new float[]{0f, 0f, value}).build());
    }

    @Test
    public void onlyAForceWellAboveGravityIsAShake() {
        // 2.6 g stays under the 2.7 threshold. 2.8 and -3 pass, since the sign does not matter,
        // and they lie a second apart.
        move(1000, 1f);
        move(2000, 2.6f);
        assertEquals(0, shakes);
        move(3000, 2.8f);
        move(4000, -3f);
        assertEquals(2, shakes);
    }

    @Test
    public void theEventsOfOneShakeAreReportedOnce() {
        // 1100 and 1499 fall under 500 ms after the shake at 1000, so they are ignored. 1500 is
        // exactly 500 ms later, not under it, so it counts.
        move(1000, 3f);
        move(1100, 4f);
        move(1499, 3f);
        assertEquals(1, shakes);
        move(1500, 3f);
        assertEquals(2, shakes);
    }
}
