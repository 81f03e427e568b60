/*
 * Declares one method returning a feature collection for given map bounds and an int.
 */
package app.map.cluster;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public interface FeatureSource {
    public FeatureCollection queryFeatures(LatLngBounds bounds, int i);
}
