// Stand-in for the prisaza indoor map SDK's HDMRoutingPathFeature (vendor SDK, not served by any
// registry): a drawable route path built from a route calculation.
package com.prisaza.dm.android.mapsdk;

import com.prisaza.dm.android.routing.MapRouteInfo;

public class HDMRoutingPathFeature extends HDMFeature {
    private final MapRouteInfo mapRouteInfo;

    public HDMRoutingPathFeature(MapRouteInfo mapRouteInfo) {
        this.mapRouteInfo = mapRouteInfo;
    }

    public MapRouteInfo getMapRouteInfo() { return mapRouteInfo; }
}
