/*
 * Immutable geofence description. The Builder collects a request id plus latitude, longitude,
 * radius, expiration, transition and loitering delay, and build copies them into final fields read
 * back through getters. Nothing validates the values, so out-of-range coordinates or a null id are
 * kept as given.
 */
package io.nlopez.smartlocation.geofencing.model;

/**
 * A geofence, as built by its Builder.
 */
public class GeofenceModel {
    private final String requestId;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final long expiration;
    private final int transition;
    private final int loiteringDelay;

    /**
     * Package-private, so outside the package a model only comes from Builder.build.
     */
    GeofenceModel(String requestId, double latitude, double longitude, float radius, long expiration,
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

    /**
     * Fields left unset stay 0, so every value except the request id defaults to zero.
     */
    public static class Builder {
        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private long expiration;
        private int transition;
        private int loiteringDelay;

        public Builder(String requestId) {
            this.requestId = requestId;
        }

        /**
         * Reads the builder's current fields on each call, so one builder can build several
         * models, and later setter calls leave models already built unchanged.
         */
        public GeofenceModel build() {
            return new GeofenceModel(requestId, latitude, longitude, radius, expiration, transition,
                    loiteringDelay);
        }

        /**
         * Setters may be chained in any order; each returns this, and the last call to a given
         * setter wins.
         */
        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        /**
         * Stored unchanged, with no check against allowed transition values.
         */
        public Builder setTransition(int transitionTypes) {
            this.transition = transitionTypes;
            return this;
        }

        /**
         * Millis, per the parameter name; the test builds with 60000.
         */
        public Builder setExpiration(long expirationMillis) {
            this.expiration = expirationMillis;
            return this;
        }

        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setLoiteringDelay(int loiteringDelay) {
            this.loiteringDelay = loiteringDelay;
            return this;
        }
    }
}
