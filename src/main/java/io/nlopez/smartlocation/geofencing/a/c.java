package io.nlopez.smartlocation.geofencing.a;

/**
 * Fields left unset stay 0, so every value except the request id defaults to zero.
 */
public class c {
    private String a;
    private double b;
    private double c;
    private float d;
    private long e;
    private int f;
    private int g;

    public c(String requestId) {
        this.a = requestId;
    }

    public a a() {
        return new a(a, b, c, d, e, f,
                g);
    }

    /**
     * The overloads are chosen by argument type: a(1.0) sets latitude, a(1.0f) radius, a(1)
     * transition types and a(1L) expiration.
     */
    public c a(double latitude) {
        this.b = latitude;
        return this;
    }

    public c a(float radius) {
        this.d = radius;
        return this;
    }

    public c a(int transitionTypes) {
        this.f = transitionTypes;
        return this;
    }

    public c a(long expirationMillis) {
        this.e = expirationMillis;
        return this;
    }

    public c b(double longitude) {
        this.c = longitude;
        return this;
    }

    public c b(int loiteringDelay) {
        this.g = loiteringDelay;
        return this;
    }
}
