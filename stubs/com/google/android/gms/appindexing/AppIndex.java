// Stand-in for Google's app-indexing API, a Google service not rebuilt here: API is the API to add
// to the client, AppIndexApi reports a viewed action on start and on end to the log only.
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndex {

    public static final Object API = new Object();
    public static final AppIndex AppIndexApi = new AppIndex();

    /**
     * Just logs; the real call sends the action, returning a PendingResult.
     */
    public void start(GoogleApiClient client, Action action) {
        Log.i("AppIndex", "start " + action);
    }

    public void end(GoogleApiClient client, Action action) {
        Log.i("AppIndex", "end " + action);
    }
}
