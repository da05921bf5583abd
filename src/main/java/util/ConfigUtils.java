package util;

/** Reads the layer's on/off settings. */
public class ConfigUtils {
    /** A switch is on at any value but 0. */
    public static boolean isEnabled(int value) {
        // Negative values count as on too; only exactly 0 is off.
        return value != 0;
    }
}
