// Stand-in for the prisaza indoor map SDK's ProjectDisplayUtil (vendor SDK, not served by any
// registry): converts API (geographic) coordinates to the display coordinates of the loaded map
// project. No map project is loaded here, so a position is passed on unchanged.
package com.prisaza.dm.android.mapsdk;

public class ProjectDisplayUtil {
    public HDMVec3 projectApiToDisplayCoordinate(HDMVec3 apiPosition) {
        return apiPosition;
    }
}
