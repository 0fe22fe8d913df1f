// Stand-in for Google Play services' connection result, a Google service not rebuilt here.
package com.google.android.gms.common;

/**
 * Empty here; the real class carries an error code and a possible resolution.
 */
public class ConnectionResult {
}
