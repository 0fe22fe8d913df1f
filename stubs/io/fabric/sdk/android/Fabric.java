// Stand-in for the crash-reporting service's start, which is not rebuilt here: it only logs.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    /**
     * Only logs; the real call starts and registers the given kits.
     */
    public static void with(Context context, Object... kits) {
        Log.i("CrashReporting", "started with " + kits.length + " kit(s)");
    }
}
