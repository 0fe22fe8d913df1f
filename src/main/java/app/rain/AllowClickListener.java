/*
 * Handles the ALLOW tap on the rationale snackbar. It hides the snackbar, then reruns
 * RainActivity.checkLocationPermission, which asks for the permissions again if they are still
 * missing.
 */
package app.rain;

import android.view.View;

class AllowClickListener implements View.OnClickListener {

    final RainActivity activity;

    AllowClickListener(RainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.snackbar.dismiss();
        activity.checkLocationPermission();
    }
}
