// Stand-in for a background-task library that no registry serves: the callback run on the main
// thread with the work's result or the exception it threw.
package com.c;

import android.content.Context;

public interface c {

    void a(Context context, Exception e);

    void a(Context context, Object result);
}
