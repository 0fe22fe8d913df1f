/*
 * Starts Fabric with the Crashlytics kit when the process starts, before any activity is created.
 */
package app.rain;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class RainApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());

    }
}
