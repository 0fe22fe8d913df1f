/*
 * Callback contract for Play Services connection events: connected with a bundle, suspended with
 * an int cause, and failed with the ConnectionResult.
 */
package io.nlopez.smartlocation.utils;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Callback interface used to define callbacks on the status of the Google Play Services
 */
public interface GooglePlayServicesListener {

    void onConnected(Bundle bundle);

    void onConnectionSuspended(int i);

    void onConnectionFailed(ConnectionResult connectionResult);
}
