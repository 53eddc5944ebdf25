/*
 * Stand-in for the device's audio-effects layer behind android.media.audiofx.Visualizer: Robolectric
 * answers its static capture limits with null and 0, so this shadow gives the values a device reports.
 * Registered for all tests and the start in src/test/resources/robolectric.properties.
 */
package standin;

import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

@Implements(Visualizer.class)
public class DeviceVisualizer extends ShadowVisualizer {

    @Implementation
    protected static int[] getCaptureSizeRange() {
        return new int[]{128, 1024};
    }

    @Implementation
    protected static int getMaxCaptureRate() {
        return 20000;
    }
}
