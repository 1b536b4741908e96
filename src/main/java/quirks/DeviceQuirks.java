/*
 * Decides device quirks once, at class load, from the system display metrics; the map's keys are
 * quirk classes.
 */
package quirks;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DeviceQuirks {
    /** The quirks this device needs, by class. */
    public static final Map<Class<?>, Object> QUIRKS = load();

    private static Map<Class<?>, Object> load() {
        Map<Class<?>, Object> quirks = new LinkedHashMap<>();
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Sides are taken by length rather than by width and height, so orientation does not
        // matter: 480x320 gives long 480 and short 320, which qualifies.
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // smaller than 640x480 in both sides
        if (longSide < 640 && shortSide < 480) {
            quirks.put(SmallDisplaySizeQuirk.class, new SmallDisplaySizeQuirk());
        }
        return quirks;
    }
}
