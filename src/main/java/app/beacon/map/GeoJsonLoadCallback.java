/*
 * Waits for the map to become ready, then requests its style with a StyleLoadedCallback built from
 * the stored controller, the stored GeoJSON string and a type of 0, so the string reaches the
 * style-loaded stage.
 */
package app.beacon.map;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

public final class GeoJsonLoadCallback
implements OnMapReadyCallback {
    public final LevelOverlayController controller;
    public final String geoJson;

    public GeoJsonLoadCallback(LevelOverlayController levelOverlayController, String string) {
        this.controller = levelOverlayController;
        this.geoJson = string;
    }

    @Override
    public final void onMapReady(MapboxMap mapboxMap) {
        LevelOverlayController levelOverlayController = this.controller;
        String geoJson = this.geoJson;
        mapboxMap.getStyle(new StyleLoadedCallback(levelOverlayController, geoJson, 0));
    }
}
