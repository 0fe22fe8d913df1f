/*
 * Receives SmartLocation updates and stores each location in the shared LocationHolder, then marks
 * it ready.
 */
package app.rain;

import android.location.Location;

import io.nlopez.smartlocation.OnLocationUpdatedListener;

final class LocationForwarder implements OnLocationUpdatedListener {

    @Override
    public void onLocationUpdated(Location location) {
        LocationHolder.location = location;
        // Raised after the location is stored.
        LocationHolder.setLocationReady(true);
    }
}
