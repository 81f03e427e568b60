// Stand-in for the prisaza indoor map SDK's HDMVec2 (vendor SDK, not served by any registry):
// a 2D map coordinate, one point of a polygon ring.
package com.prisaza.dm.android.mapsdk;

public class HDMVec2 {
    private final double x;
    private final double y;

    public HDMVec2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() { return x; }
    public double getY() { return y; }
}
