package io.nlopez.smartlocation.activity.a;

/**
 * Builder for a duration
 */
public class b {
    /**
     * Stays 0 ms if a(long) is never called.
     */
    private long a;

    public b() {
    }

    /**
     * Construct a new instance from the builder's duration
     *
     * @return The created instance
     */
    public a a() {
        // Each call returns a new instance, so one builder can build several.
        return new a(a);
    }

    /**
     * Set the duration
     *
     * @param durationMillis Duration in millis
     *
     * @return The builder to continue method chaining
     */
    public b a(long durationMillis) {
        this.a = durationMillis;
        return this;
    }
}
