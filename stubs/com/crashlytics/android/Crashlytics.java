// Stand-in for the crash-reporting kit, a service that is not rebuilt here: it does nothing.
package com.crashlytics.android;

/**
 * Empty here; the real Crashlytics class is a kit that reports crashes.
 */
public class Crashlytics {
}
