/*
 * Once the map is ready, asks it for the current style and passes the captured feature and overlay
 * to a StyleLoadHandler with variant 1, which does the style work.
 */
package app.map7;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

public final class FeatureMapUpdater implements OnMapReadyCallback {
    public final Feature feature;
    public final LocationOverlay owner;

    public FeatureMapUpdater(Feature feature, LocationOverlay locationOverlay) {
        this.feature = feature;
        this.owner = locationOverlay;
    }

    @Override
    public final void onMapReady(MapboxMap mapboxMap) {
        Feature newFeature = this.feature;
        LocationOverlay owner = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newFeature, "$newFeature");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapboxMap, "mapboxMap");
        // getStyle calls back with the style; the handler gets the feature, the overlay that owns
        // it and the variant code 1.
        mapboxMap.getStyle(new StyleLoadHandler(newFeature, owner, 1));
    }
}
