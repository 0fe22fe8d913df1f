/*
 * Takes the fix produced by LocationTask, stores it on the activity, and starts a forecast
 * refresh.
 */
package app.rain;

import android.content.Context;
import android.location.Location;

import com.c.Completion;

class LocationCallback implements Completion {

    final RainActivity activity;

    LocationCallback(RainActivity activity) {
        this.activity = activity;
    }

    public void handleLocation(Context context, Location location) {

        try {
            activity.location = location;
            // Clears the ready flag, so the next LocationTask waits for a new fix instead of
            // returning this one at once.
            LocationHolder.setLocationReady(false);
            activity.refreshForecast();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override public void onError(Context context, Exception e) {
        e.printStackTrace();
    }

    @Override public void onSuccess(Context context, Object o) {
        handleLocation(context, (Location) o);
    }
}
