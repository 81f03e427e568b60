package beacon.scan;

import java.util.concurrent.TimeUnit;

/**
 * Active and passive scan periods, in milliseconds.
 * <p><br/>
 * 1 minute (60000 millis) is the default active scanning time frame and
 * 0 seconds is the default passive scanning time window.
 */
public final class ScanPeriod {
    /**
     * The shortest allowed scan activity period.
     */
    public static final long MIN_ACTIVE_MILLIS = TimeUnit.SECONDS.toMillis(3);

    /**
     * The shortest allowed passive scanning time frame.
     */
    public static final long MIN_PASSIVE_MILLIS = TimeUnit.SECONDS.toMillis(2);

    /**
     * The default active and passive periods.
     */
    public static final ScanPeriod DEFAULT = new ScanPeriod(TimeUnit.SECONDS.toMillis(60), 0);

    static {
        TimeUnit.SECONDS.toMillis(8);
        TimeUnit.SECONDS.toMillis(30);
    }

    public final long activeMillis;
    public final long passiveMillis;

    /**
     * Not checked here. build requires active >= MIN_ACTIVE_MILLIS and passive 0 or >=
     * MIN_PASSIVE_MILLIS. DEFAULT (60000, 0) passes both.
     */
    public ScanPeriod(long activeMillis, long passiveMillis) {
        this.activeMillis = activeMillis;
        this.passiveMillis = passiveMillis;
    }
}
