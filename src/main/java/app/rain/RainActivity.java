/*
 * Main screen and controller of the load cycle. It checks permissions and the GPS provider, gets a
 * one-shot fix through LocationTask and LocationCallback, then calls refreshForecast. That starts
 * ForecastLoader and a ForecastListTask, whose callback fills the static forecastDays and rebuilds
 * the eight pages. Boot-clock timestamps limit forecast requests to one per 30 s. They also make
 * onResume ask for a new fix once the last fix request is 10 minutes old. While loadingForecast is
 * true, onResume does nothing.
 */
package app.rain;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.c.Tasks;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

public class RainActivity extends AppCompatActivity {



    private String appName;
    private String shareUrl;
    private String shareText;

    private GoogleApiClient apiClient;
    private Activity activity;

     /**
      * Package-visible so ForecastListCallback can reset its loaded flag.
      */
     ForecastLoader forecastLoader;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LocationManager locationManager;

    private final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Used for the permission request. EnableLocationListener also passes 1 to
     * startActivityForResult, but onActivityResult ignores the code.
     */
    private final int requestCode = 1;

    SectionsPagerAdapter pagerAdapter;
    Snackbar snackbar;
    /**
     * Static, so DayFragment instances read the latest list directly. It stays null until the
     * first list arrives, which keeps the progress bar showing.
     */
    static List forecastDays;
    private AlertDialog dialog = null;

    /**
     * Set by LocationCallback. refreshForecast reads its coordinates, so it must be non-null
     * before that runs.
     */
    Location location = null;

    /**
     * Set when a forecast starts and cleared by ForecastListCallback; onResume skips its work
     * while this is true.
     */
    boolean loadingForecast = false;
    /**
     * Both are compared with SystemClock.elapsedRealtime, which keeps counting through sleep and
     * is not affected by wall-clock changes.
     */
    long lastForecastTime = 0;
    long lastLocationTime = 0;

    /**
     * At least 30 s must pass between forecast requests. 600000 ms is the 10-minute age after
     * which onResume asks for a new fix.
     */
    int forecastRefreshMillis = 30000;
    int locationMaxAgeMillis = 600000;

    /**
     * Hour of the last refresh; a value of 23 arms the restart at the next refresh that falls in a
     * different hour.
     */
    int lastHour = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rain);

        activity = this;

        // The pager and tabs must exist before checkLocationPermission runs, because the snackbar
        // is anchored to viewPager and ForecastListCallback notifies pagerAdapter.
        pagerAdapter = new SectionsPagerAdapter(this,getSupportFragmentManager());
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        shareUrl = "https://play.google.com/store/apps/details?id=moj.rain";
        appName = getResources().getString(R.string.app_name);
        shareText = "Find out when its raining and when! - Powered by Dark Sky.";

        // Created before the permission check, because a granted permission leads straight to
        // fetchLocation and then to refreshForecast.
        forecastLoader = new ForecastLoader(this);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        checkLocationPermission();

    }

    /**
     * Builds the app-indexing action from the app name, share text and share address; onStart and
     * onStop pass it to start and end.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName(appName)
                .setDescription(shareText)
                .setUrl(Uri.parse(shareUrl)).build();
        return new Action.Builder("http://schema.org/ViewAction").setObject(object)
                .setActionStatus("http://schema.org/CompletedActionStatus").build();
    }

    @Override
    public void onStart() {
        super.onStart();
        apiClient.connect();
        AppIndex.AppIndexApi.start(apiClient, getIndexApiAction());
    }

    @Override
    public void onStop() {
        // Ends the indexing action before disconnecting the client, the reverse of onStart's
        // order.
        AppIndex.AppIndexApi.end(apiClient, getIndexApiAction());
        apiClient.disconnect();
        super.onStop();
    }

    /**
     * Only the GPS provider is checked. When it is off, the dialog asks the user to turn it on;
     * otherwise a fix is requested. A rationale snackbar that is still showing is hidden first.
     */
    void ensureLocationEnabled() {
        if (snackbar != null) {
            snackbar.dismiss();
        }

        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showEnableLocationDialog();
        } else {
            fetchLocation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return, including from the settings screen opened by EnableLocationListener, repeats
        // the check, so the dialog comes back while GPS stays off.
        ensureLocationEnabled();
    }

    /**
     * Not cancelable and with only the ENABLE button, so back and outside taps do not close it. It
     * is kept in dialog so onResume can dismiss it.
     */
    private void showEnableLocationDialog() {

       AlertDialog.Builder builder = new AlertDialog.Builder(this);

       builder.setMessage(activity.getResources().getString(R.string.location_alert_str)).setCancelable(false)
               .setPositiveButton("ENABLE", new EnableLocationListener(this));

       dialog = builder.create();
       dialog.show();

    }

    void checkLocationPermission() {
        // Below API 23, location permissions are granted at install, so no runtime request is
        // made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ensureLocationEnabled();
        } else {
            // Both fine and coarse location must be granted. Otherwise both are requested, and the
            // answer arrives in onRequestPermissionsResult.
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                ensureLocationEnabled();
            } else {
                ActivityCompat.requestPermissions(this, locationPermissions, requestCode);
            }
        }
    }

    void fetchLocation() {
        // Stamped when the request starts, not when the fix arrives, so the 10-minute age in
        // onResume counts from here.
        lastLocationTime = SystemClock.elapsedRealtime();

        // Updates start before the polling task, so the fix can arrive while LocationTask waits.
        LocationHolder.startLocationUpdates(activity);
        Tasks.executeInBackground(this, new LocationTask(this), new LocationCallback(this));

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Checks the actual permission state rather than reading grantResults before going on.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            ensureLocationEnabled();
        }

        if (requestCode == this.requestCode) {
            // PERMISSION_GRANTED is 0, and allZero is false for an empty array. So any denial, or
            // an empty result, shows the rationale. LENGTH_INDEFINITE keeps the snackbar up until it
            // is dismissed.
            if (!DateUtils.allZero(grantResults)) {

                // Anchored to viewPager; its ALLOW action reruns the permission check through
                // AllowClickListener.
                snackbar = Snackbar.make(viewPager,
                        activity.getResources().getString(R.string.location_rationale_str),
                        Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("ALLOW", new AllowClickListener(this)).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void refreshForecast() {

        // Restart the activity once the day rolls over after 23:00
        if (lastHour == 23 && lastHour != DateUtils.hourOfDay(System.currentTimeMillis())) {
            // Turns off the transition animation, so the restart looks like an in-place refresh.
            overridePendingTransition(0,0);
            finish();
            startActivity(getIntent());

        } else {
            lastHour = DateUtils.hourOfDay(System.currentTimeMillis());
            // Example: a last request at 100000 ms and a current time of 125000 ms give 25000,
            // which is under 30000, so nothing is loaded.
            if ((SystemClock.elapsedRealtime() - lastForecastTime) >= forecastRefreshMillis) {
                lastForecastTime = SystemClock.elapsedRealtime();
                loadingForecast = true;
                // loadForecast replaces the days list before ForecastListTask starts polling. The
                // task then waits for ForecastCallback to set loaded.
                forecastLoader.loadForecast(location.getLatitude(), location.getLongitude());

                Tasks.executeInBackground(this, new ForecastListTask(this),
                            new ForecastListCallback(this));

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // Runs only after a first fix and while no forecast is loading; the first load starts from
        // LocationCallback instead.
        if (location != null && !loadingForecast) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // Example: a fix requested 500000 ms ago is under 600000, so only the forecast
            // refreshes, still subject to the 30 s gap. At 700000 ms, a new fix is requested
            // instead.
            if ((SystemClock.elapsedRealtime() - lastLocationTime)  < locationMaxAgeMillis) {
                refreshForecast();
            } else {
                ensureLocationEnabled();
            }
        }
    }
}
