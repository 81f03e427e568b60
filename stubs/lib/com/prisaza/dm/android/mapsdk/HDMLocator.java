// Stand-in for the prisaza indoor map SDK's HDMLocator (vendor SDK, not served by any registry):
// looks up the features of the loaded map. No map engine is present, so no feature is found.
package com.prisaza.dm.android.mapsdk;

public class HDMLocator {
    /** The feature with the id, or null when the map holds none. */
    public HDMFeature getFeatureById(long featureId) {
        return null;
    }
}
