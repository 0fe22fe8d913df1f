package io.nlopez.smartlocation.activity.a;

/**
 * Duration in millis, compared by value
 */
public class a {
    /**
     * Shared 500 ms duration, built through the builder.
     */
    public static final a a = new b().a(500).a();

    private long b;

    a(long durationMillis) {
        this.b = durationMillis;
    }

    public long a() {
        return b;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof a)) return false;
        a interval = (a) o;
        // Equal exactly when both hold the same millis value.
        return !(b != interval.b);
    }

    @Override public int hashCode() {
        // Folds the high 32 bits into the low ones, so equal durations hash alike.
        return (int) (b ^ (b >>> 32));
    }
}
