/*
 * Handles clicks on the beacon placement map, and the choice depends on the owning
 * BeaconMapController's selectedBeaconId. With no beacon selected, a click picks the beacon drawn
 * at the tapped point. With a beacon selected, the clicked coordinates are reported as its new
 * position. Both results go back to the controller through its onBeaconSelected and
 * onPositionChanged callbacks.
 */
package app.beacon.placement;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MapClickHandler implements MapboxMap.OnMapClickListener {
    public final BeaconMapController owner;
    public final MapboxMap mapboxMap;

    @Override
    public final boolean onMapClick(LatLng lng) {
         BeaconMapController beaconMapController = this.owner;
         MapboxMap mapboxMap = this.mapboxMap;
        // With no beacon selected a click picks the beacon under it, otherwise it moves the selected one.
        boolean noBeaconSelected = "".equals(beaconMapController.selectedBeaconId);
        String beaconId = null;
        if (noBeaconSelected) {
            // Rendered-feature queries work in screen pixels, so the coordinate is projected
            // first. The query covers the circle, level and label layers, so a tap on a beacon's
            // text counts as a hit too.
            List<Feature> clickedFeatures = mapboxMap.queryRenderedFeatures(mapboxMap.getProjection().toScreenLocation(lng), "beacons-layer-id", "levels-layer-id", "labels-layer-id");
            // Only the first returned feature is used, and an empty result leaves beaconId null.
            Feature clickedFeature = CollectionsKt.firstOrNull(clickedFeatures);
            if (clickedFeature != null) {
                beaconId = clickedFeature.getStringProperty("beacon-property-id");
            }
            if (beaconId != null) {
                beaconMapController.onBeaconSelected.invoke(beaconId);
            }
            // The return value tells the map whether the click was handled. A miss returns false,
            // while a move always returns true.
            return beaconId != null;
        }
        beaconMapController.onPositionChanged.invoke(lng.getLatitude(), lng.getLongitude());
        return true;
    }

    public MapClickHandler(BeaconMapController beaconMapController, MapboxMap mapboxMap) {
        this.owner = beaconMapController;
        this.mapboxMap = mapboxMap;
    }
}
