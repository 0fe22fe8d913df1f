/*
 * Wraps a GPS request in a short fluent chain. with stores the context, location hands out a fresh
 * LocationControl, oneFix sets that control's flag, and start registers a listener with the system
 * LocationManager. Each fix goes to the caller's OnLocationUpdatedListener on the main looper, and
 * with oneFix the registration is removed at the first fix.
 */
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Entry point: SmartLocation.with(context).location().oneFix().start(listener) asks the device's
 * GPS for one fix and hands it to the listener on the main thread.
 */
public class SmartLocation {

    private final Context context;

    private SmartLocation(Context context) {
        this.context = context;
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context);
    }

    /**
     * The location control.
     */
    public LocationControl location() {
        // A new control per call, so a oneFix flag never carries over to another request.
        return new LocationControl(context);
    }

    public static class LocationControl {

        private final Context context;
        private boolean oneFix;

        LocationControl(Context context) {
            this.context = context;
        }

        /**
         * Stops after the first fix.
         */
        public LocationControl oneFix() {
            oneFix = true;
            return this;
        }

        public void start(final OnLocationUpdatedListener listener) {
            final LocationManager locationManager =
                    (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Zero minimum time and zero distance ask for every fix. Passing the main looper runs
            // these callbacks on the main thread.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
                    new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            if (oneFix) {
                                // Removes this same listener before handing the fix on, so later
                                // fixes are not delivered.
                                locationManager.removeUpdates(this);
                            }
                            listener.onLocationUpdated(location);
                        }

                        // Provider status, enable and disable events are ignored. If GPS is turned
                        // off, fixes simply stop arriving.
                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                        }
                    }, Looper.getMainLooper());
        }
    }
}
