// Stand-in for Google Play services' API client, a Google service not rebuilt here: connect and
// disconnect only log.
package com.google.android.gms.common.api;

import android.util.Log;

public class n {

    public void e() {
        Log.i("AppIndex", "client connected");
    }

    public void g() {
        Log.i("AppIndex", "client disconnected");
    }
}
