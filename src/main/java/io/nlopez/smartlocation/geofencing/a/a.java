package io.nlopez.smartlocation.geofencing.a;

/**
 * A geofence, as built by c.
 */
public class a {
    private final String requestId;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final long expiration;
    private final int transition;
    private final int loiteringDelay;

    a(String requestId, double latitude, double longitude, float radius, long expiration,
      int transition, int loiteringDelay) {
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.expiration = expiration;
        this.transition = transition;
        this.loiteringDelay = loiteringDelay;
    }

    public String getRequestId() {
        return requestId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public long getExpiration() {
        return expiration;
    }

    public int getTransition() {
        return transition;
    }

    public int getLoiteringDelay() {
        return loiteringDelay;
    }
}
