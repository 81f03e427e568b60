// Stand-in for the prisaza indoor map SDK's HDMVec3 (vendor SDK, not served by any registry):
// a 3D map coordinate, x = longitude, y = latitude, z = height, as the app builds it.
package com.prisaza.dm.android.mapsdk;

public class HDMVec3 {
    private final double x;
    private final double y;
    private final double z;

    public HDMVec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getLongitude() { return x; }
    public double getLatitude() { return y; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HDMVec3)) return false;
        HDMVec3 v = (HDMVec3) o;
        return Double.compare(x, v.x) == 0 && Double.compare(y, v.y) == 0 && Double.compare(z, v.z) == 0;
    }

    @Override
    public int hashCode() {
        long h = Double.doubleToLongBits(x);
        h = 31 * h + Double.doubleToLongBits(y);
        h = 31 * h + Double.doubleToLongBits(z);
        return (int) (h ^ (h >>> 32));
    }

    @Override
    public String toString() {
        return "HDMVec3(" + x + ", " + y + ", " + z + ")";
    }
}
