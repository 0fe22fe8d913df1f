/*
 * Static meeting point for location. startLocationUpdates asks for a single fix with a
 * LocationForwarder listener; LocationTask polls locationReady and reads location;
 * LocationCallback clears the flag after use.
 */
package app.rain;

import android.app.Activity;
import android.location.Location;

import io.nlopez.smartlocation.SmartLocation;

public class LocationHolder {

    /**
     * Volatile, so writes made on one thread are seen by the polling loop on another.
     */
    private static volatile boolean locationReady = false;
    static Location location;

    static void startLocationUpdates(Activity activity) {
        SmartLocation.with(activity).location().oneFix().start(new LocationForwarder());
    }

    public static void setLocationReady(boolean locationReady) {
        LocationHolder.locationReady = locationReady;
    }

    public static boolean isLocationReady() {
        return locationReady;
    }

    public static Location getLocation() {
        return location;
    }
}
