package beacon.scan;

/**
 * Active and passive periods of force scanning, in milliseconds.
 */
public final class ForceScanPeriod {
    /**
     * Deactivates force scan mode.
     */
    public static final ForceScanPeriod ZERO = new ForceScanPeriod(0, 0);

    public final long activeMillis;
    public final long passiveMillis;

    /**
     * Values are not checked here. build requires active >= 1000 and passive >= 500 unless the
     * instance is ZERO itself.
     */
    public ForceScanPeriod(long activeMillis, long passiveMillis) {
        this.activeMillis = activeMillis;
        this.passiveMillis = passiveMillis;
    }
}
