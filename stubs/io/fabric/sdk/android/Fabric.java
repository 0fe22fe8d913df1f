// Stand-in for the crash-reporting service's start, which is not rebuilt here: it only logs.
package io.a.a.a;

import android.content.Context;
import android.util.Log;

public class f {

    public static void a(Context context, Object... kits) {
        Log.i("CrashReporting", "started with " + kits.length + " kit(s)");
    }
}
