// Stand-in for a background-task library that no registry serves: the callback run on the main
// thread with the work's result or the exception it threw.
package com.c;

import android.content.Context;

public interface Completion {

    void onError(Context context, Exception e);

    void onSuccess(Context context, Object result);
}
