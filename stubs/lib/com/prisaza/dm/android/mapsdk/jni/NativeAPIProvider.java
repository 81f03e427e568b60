// Stand-in for the prisaza indoor map SDK's NativeAPIProvider (vendor SDK, not served by any
// registry): the JNI bridge to the native 3D map engine. The engine library is not present, so
// nothing is drawn: adding features gives no ids, and each created object gets id 0 (none).
package com.prisaza.dm.android.mapsdk.jni;

import com.prisaza.dm.android.routing.Router;

public class NativeAPIProvider {
    private static final NativeAPIProvider INSTANCE = new NativeAPIProvider();

    public static NativeAPIProvider getInstance() {
        return INSTANCE;
    }

    /** Loads the GeoJSON file into the map; returns the ids of the added features. */
    public long[] addFeaturesFrom(String geoJsonPath) {
        return new long[0];
    }

    /** Height of one map floor; with no map loaded, the router's floor height. */
    public float mapFloorHeight() {
        return Router.FLOOR_HEIGHT;
    }

    public long addCustomLine(double[] vertices, int count, String style) {
        return 0L;
    }

    public long addRoutingLine(double[] vertices, int count, String style) {
        return 0L;
    }

    public long createLocationPoint(double x, double y, double z, String style) {
        return 0L;
    }

    public long createPolygonFeature(int ringCount, int[] ringSizes, double[] coords, String featureType, double zmin, double zmax) {
        return 0L;
    }

    public void removeCustomObject(long id) {
    }
}
