// Stand-in for the Calterix locator SDK's Location (vendor SDK, not served by any registry):
// a plain value holder for one indoor fix, with the members the app reads.
package com.calterix.android.locator;

import android.os.Bundle;

public class Location {
    private final double latitude;
    private final double longitude;
    private final long time;
    private final double orientationInDegree;
    private final float accuracyInMeters;
    private final int posSourceKind;
    private final int level;
    private final boolean valid;
    private final Bundle extras;

    public Location(double latitude, double longitude, long time, double orientationInDegree,
                    float accuracyInMeters, int posSourceKind, int level, boolean valid, Bundle extras) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.orientationInDegree = orientationInDegree;
        this.accuracyInMeters = accuracyInMeters;
        this.posSourceKind = posSourceKind;
        this.level = level;
        this.valid = valid;
        this.extras = extras;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public long getTime() { return time; }
    public double getOrientationInDegree() { return orientationInDegree; }
    public float getAccuracyInMeters() { return accuracyInMeters; }
    public int getPosSourceKind() { return posSourceKind; }
    public int getLevel() { return level; }
    public boolean isValid() { return valid; }
    public Bundle getExtras() { return extras; }
}
