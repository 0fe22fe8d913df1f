// Stand-in for Google Play services' API client, a Google service not rebuilt here: connect and
// disconnect only log.
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

public class GoogleApiClient {

    /**
     * Only logs; the real client connects asynchronously and reports through callbacks.
     */
    public void connect() {
        Log.i("AppIndex", "client connected");
    }

    public void disconnect() {
        Log.i("AppIndex", "client disconnected");
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
