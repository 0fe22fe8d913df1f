/*
 * Positive button of the enable-location dialog. It closes the dialog and opens the system
 * location settings; on return, RainActivity.onActivityResult checks the GPS provider again.
 */
package app.rain;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class EnableLocationListener implements DialogInterface.OnClickListener {

    final RainActivity activity;

    EnableLocationListener(RainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivityForResult(intent, 1);
    }
}
