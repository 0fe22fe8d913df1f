// Stand-in for a background-task library that no registry serves: runs the work on a new thread,
// then hands its result, or the exception it threw, to the callback on the main thread.
package com.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class e {

    public static void a(final Context context, final b work, final c callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = work.a();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.a(context, result);
                        }
                    });
                } catch (final Exception ex) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.a(context, ex);
                        }
                    });
                }
            }
        }).start();
    }
}
