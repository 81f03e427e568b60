/*
 * Holds an immutable set of location request values copied from a Builder. equals and hashCode
 * compare interval, priority, maximum wait time and fastest interval, so equal settings compare
 * and hash alike. The builder's public fields are set directly before build is called, with
 * priority 0 and both waits 0 by default.
 */
package app.location4;

public final class LocationRequestConfig {

    public final long interval;
    public final int priority;
    public final long maxWaitTime;
    public final long fastestInterval;

    public LocationRequestConfig(Builder builder) {
        interval = builder.interval;
        priority = builder.priority;

        maxWaitTime = builder.maxWaitTime;
        fastestInterval = builder.fastestInterval;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationRequestConfig that = (LocationRequestConfig) o;

        if (interval != that.interval) return false;
        if (priority != that.priority) return false;
        // smallest displacement is always 0
        if (Float.compare(0.0F, 0.0F) != 0) return false;
        if (maxWaitTime != that.maxWaitTime) return false;
        return fastestInterval == that.fastestInterval;

    }

    @Override
    public final int hashCode() {
        // Folds each long into an int by XORing its high and low 32 bits; an interval of 1000
        // folds to 1000 because its high bits are zero.
        int result = (int) (interval ^ (interval >>> 32));
        result = 31 * result + priority;
        // smallest displacement is always 0
        result = 31 * result + 0;
        result = 31 * result + (int) (maxWaitTime ^ (maxWaitTime >>> 32));
        result = 31 * result + (int) (fastestInterval ^ (fastestInterval >>> 32));
        return result;
    }

    public static final class Builder {

        /**
         * Final, so every built config gets interval 1000; only the other three fields can be set
         * before build.
         */
        public final long interval = 1000;
        // 0 = high accuracy
        public int priority = 0;
        public long maxWaitTime = 0;
        public long fastestInterval = 0;

        public final LocationRequestConfig build() {
            return new LocationRequestConfig(this);
        }
    }
}
