package io.nlopez.smartlocation.b;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Callback interface used to define callbacks on the status of the Google Play Services
 */
public interface a {

    /**
     * The three overloads differ only by parameter type: Bundle, int and ConnectionResult.
     */
    void a(Bundle bundle);

    void a(int i);

    void a(ConnectionResult connectionResult);
}
