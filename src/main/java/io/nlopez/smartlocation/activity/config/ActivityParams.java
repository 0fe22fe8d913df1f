/*
 * Value object for activity recognition settings that holds one interval in millis. Instances come
 * from the Builder, and equals and hashCode compare only that value, so a freshly built 500 ms
 * instance equals NORMAL.
 */
package io.nlopez.smartlocation.activity.config;

/**
 * Activity recognition parameters: the update interval in millis, compared by value
 */
public class ActivityParams {
    /**
     * Shared 500 ms interval, built through the builder.
     */
    public static final ActivityParams NORMAL = new Builder().setInterval(500).build();

    /**
     * Not final, but nothing in the class changes it after construction, which keeps hashCode
     * stable.
     */
    private long interval;

    /**
     * Package-private, so code outside the package must go through Builder.
     */
    ActivityParams(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof ActivityParams)) return false;
        ActivityParams that = (ActivityParams) o;
        // Equal exactly when both hold the same millis value.
        return interval == that.interval;
    }

    @Override public int hashCode() {
        // Folds the high 32 bits into the low ones, so equal intervals hash alike.
        return (int) (interval ^ (interval >>> 32));
    }

    /**
     * Builder for the parameters
     */
    public static class Builder {
        /**
         * Stays 0 ms if setInterval is never called.
         */
        private long interval;

        public Builder() {
        }

        /**
         * Construct a new instance from the builder's interval
         *
         * @return The created instance
         */
        public ActivityParams build() {
            // Each call returns a new instance, so one builder can build several.
            return new ActivityParams(interval);
        }

        /**
         * Set the interval
         *
         * @param interval Interval in millis
         *
         * @return The builder to continue method chaining
         */
        public Builder setInterval(long interval) {
            // The last call wins. There is no range check, so zero or negative values are stored
            // as given.
            this.interval = interval;
            return this;
        }
    }
}
