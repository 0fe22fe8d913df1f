// Stand-in for a background-task library that no registry serves: runs the work on a new thread,
// then hands its result, or the exception it threw, to the callback on the main thread.
package com.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Tasks {

    public static void executeInBackground(final Context context, final BackgroundWork work,
            final Completion callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = work.doInBackground();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(context, result);
                        }
                    });
                } catch (final Exception ex) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(context, ex);
                        }
                    });
                }
            }
        }).start();
    }
}
