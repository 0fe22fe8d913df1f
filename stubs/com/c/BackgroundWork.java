// Stand-in for a background-task library that no registry serves: the work run off the main thread.
package com.c;

public interface BackgroundWork {

    Object doInBackground() throws Exception;
}
