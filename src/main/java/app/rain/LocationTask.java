/*
 * Background work that waits for LocationHolder to report a fix and returns it to the
 * LocationCallback it is paired with in RainActivity.fetchLocation.
 */
package app.rain;

import android.location.Location;

import com.c.BackgroundWork;

class LocationTask implements BackgroundWork {

    final RainActivity activity;

    LocationTask(RainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doInBackground() {
        return fetchLocation();
    }

    // Polls until the location updates have delivered a fix
    public Location fetchLocation() {
        do {
            try {
                // Checks every 500 ms; an interrupted sleep is printed and the loop keeps waiting.
                Thread.sleep(500);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } while (!LocationHolder.isLocationReady());

        return LocationHolder.getLocation();
    }

}
