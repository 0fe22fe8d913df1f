// Stand-in for the builder of Google Play services' API client, a Google service not rebuilt here.
package com.google.android.gms.common.api;

import android.content.Context;

public class o {

    public o(Context context) {
    }

    public o a(Object api) {
        return this;
    }

    public n b() {
        return new n();
    }
}
