package detectorconfig;

/**
 * Settings of a tilt (man-down) detector: the angle in degrees at or below which the device counts
 * as lying, and the time in seconds it must stay there before the alarm.
 */
public final class DetectorConfig {
    public final int angle;
    public final int timeout;

    public DetectorConfig(int angle, int timeout) {
        this.angle = angle;
        this.timeout = timeout;
    }
}
