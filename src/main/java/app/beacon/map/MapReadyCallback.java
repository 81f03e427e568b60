/*
 * Completes setting up a controller once the map is ready, chosen by kind. Kind 0 requests the
 * style for a BeaconStyleInitializer. Kind 1 registers a popup-hide callback and a click listener
 * for a MapFeatureController. Any other kind stores the map on a GeometryLayerController and then
 * requests the style for its grid loader.
 */
package app.beacon.map;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import app.filecache.LayerIds;
import app.map6.MapClickListener;
import app.map6.MapFeatureController;
import app.map6.MapResetCallback;
import app.map7.GeometryLayerController;
import app.map7.GridLayerStyleLoader;

public final class MapReadyCallback implements OnMapReadyCallback {
    // Selects which owner type this callback was created for.
    public final int kind;
    /**
     * Holds a BeaconLayerController, MapFeatureController or GeometryLayerController, matching
     * kind.
     */
    public final Object target;

    @Override
    public final void onMapReady(MapboxMap mapboxMap) {
        switch (kind) {
            case 0:
                {
                    BeaconLayerController controller = (BeaconLayerController) this.target;
                    mapboxMap.getStyle(new BeaconStyleInitializer(controller, mapboxMap));
                    return;
                }
            case 1:
                {
                    MapFeatureController controller = (MapFeatureController) this.target;
                    LayerIds.ElementType key = controller.getLayerType();
                    // A controller without a layer type gets no popup-hide entry but still gets
                    // the click listener. put replaces any earlier callback registered for the
                    // same type in the shared map.
                    if (key != null) {
                        MapFeatureController.Companion.getPopupHideListeners().put(key, new MapResetCallback(controller));
                    }
                    mapboxMap.addOnMapClickListener(new MapClickListener(controller, mapboxMap, 0));
                    return;
                }
            default:
                {
                    GeometryLayerController controller = (GeometryLayerController) this.target;
                    // The map is stored on the controller before the style is requested.
                    controller.map = mapboxMap;
                    mapboxMap.getStyle(new GridLayerStyleLoader(controller));
                    return;
                }
        }
    }

    public MapReadyCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
