/*
 * Pairs an inactivity timeout with a check period, both in milliseconds, as a final-field value
 * with three shared presets. equals and hashCode compare both numbers, so a new policy with the
 * same values equals a preset, though ScanConfig.Builder.build tells presets apart by reference.
 */
package beacon.scan;

import java.util.concurrent.TimeUnit;

/**
 * Inactivity timeout and check period, in milliseconds.
 */
public final class InactivityPolicy {
    /**
     * Policy deactivation.
     */
    public static final InactivityPolicy DISABLED = new InactivityPolicy(-1, -1);

    /**
     * The shortest allowed timeout and check period.
     */
    public static final InactivityPolicy MINIMUM = new InactivityPolicy(
            TimeUnit.SECONDS.toMillis(3),
            TimeUnit.SECONDS.toMillis(1));

    /**
     * Default policy options - the 10 seconds timeout and each 5 seconds validation.
     */
    public static final InactivityPolicy DEFAULT = new InactivityPolicy(
            TimeUnit.SECONDS.toMillis(10),
            TimeUnit.SECONDS.toMillis(5));

    public final long timeoutMillis;
    public final long checkPeriodMillis;

    /**
     * There is no range check here; build enforces the 3-second and 1-second minimums on every
     * policy other than the MINIMUM and DISABLED instances.
     */
    public InactivityPolicy(long timeoutMillis, long checkPeriodMillis) {
        this.timeoutMillis = timeoutMillis;
        this.checkPeriodMillis = checkPeriodMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final InactivityPolicy that = (InactivityPolicy) o;
        if (this.timeoutMillis != that.timeoutMillis) return false;
        return this.checkPeriodMillis == that.checkPeriodMillis;
    }

    @Override
    public int hashCode() {
        // Folds each long into an int by XORing its high and low halves, as Long.hashCode does;
        // DISABLED's -1 folds to 0.
        int result = (int) (this.timeoutMillis ^ (this.timeoutMillis >>> 32));
        result = 31 * result + (int) (this.checkPeriodMillis ^ (this.checkPeriodMillis >>> 32));
        return result;
    }
}
