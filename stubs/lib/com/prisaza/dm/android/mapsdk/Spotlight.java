// Stand-in for the prisaza indoor map SDK's Spotlight (vendor SDK, not served by any registry):
// the highlight the engine draws at a coordinate; here it only holds that coordinate.
package com.prisaza.dm.android.mapsdk;

public class Spotlight {
    private HDMVec3 position;

    public Spotlight(HDMVec3 position) {
        this.position = position;
    }

    public HDMVec3 getPosition() { return position; }
    public void setPosition(HDMVec3 position) { this.position = position; }
}
