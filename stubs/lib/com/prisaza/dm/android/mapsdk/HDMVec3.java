// Stand-in for the prisaza indoor map SDK's HDMVec3 (vendor SDK, not served by any registry):
// a 3D map coordinate, x = longitude, y = latitude, z = height, as the app builds it.
package com.prisaza.dm.android.mapsdk;

public class HDMVec3 {
    public final double _x;
    public final double _y;
    public final double _z;

    public HDMVec3(double x, double y, double z) {
        this._x = x;
        this._y = y;
        this._z = z;
    }

    public double getX() { return _x; }
    public double getY() { return _y; }
    public double getZ() { return _z; }
    public double getLongitude() { return _x; }
    public double getLatitude() { return _y; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HDMVec3)) return false;
        HDMVec3 v = (HDMVec3) o;
        return Double.compare(_x, v._x) == 0 && Double.compare(_y, v._y) == 0 && Double.compare(_z, v._z) == 0;
    }

    @Override
    public int hashCode() {
        long h = Double.doubleToLongBits(_x);
        h = 31 * h + Double.doubleToLongBits(_y);
        h = 31 * h + Double.doubleToLongBits(_z);
        return (int) (h ^ (h >>> 32));
    }

    @Override
    public String toString() {
        return "HDMVec3(" + _x + ", " + _y + ", " + _z + ")";
    }
}
