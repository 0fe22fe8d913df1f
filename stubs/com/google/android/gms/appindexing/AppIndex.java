// Stand-in for Google's app-indexing API, a Google service not rebuilt here: a is the API to add
// to the client, c reports a viewed action on start (a) and on stop (b) to the log only.
package com.google.android.gms.a;

import android.util.Log;

import com.google.android.gms.common.api.n;

public class d {

    public static final Object a = new Object();
    public static final d c = new d();

    public void a(n client, a action) {
        Log.i("AppIndex", "start " + action);
    }

    public void b(n client, a action) {
        Log.i("AppIndex", "end " + action);
    }
}
