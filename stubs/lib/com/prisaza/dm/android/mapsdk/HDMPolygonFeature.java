// Stand-in for the prisaza indoor map SDK's HDMPolygonFeature (vendor SDK, not served by any
// registry): a polygon given by its linear rings, its feature type and its height range.
package com.prisaza.dm.android.mapsdk;

import java.util.ArrayList;
import java.util.List;

public class HDMPolygonFeature extends HDMFeature {
    public final List<ArrayList<HDMVec2>> linearRings = new ArrayList<>();
    public double zmin;
    public double zmax;
    private final String featureType;

    public HDMPolygonFeature(String featureType, double zmin, double zmax) {
        this.featureType = featureType;
        this.zmin = zmin;
        this.zmax = zmax;
    }

    public String getFeatureType() { return featureType; }
}
