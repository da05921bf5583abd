package cn.draritro.sdk.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The newest last known location of the enabled providers, or null when there is none.
 * Without the location permission the framework throws SecurityException to the caller.
 */
public class LocationUtil {

    public static Location getLocations(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
