package app.map7;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import app.beacon.placement.StyleLoadedHandler;

/**
 * Waits for the map to be ready, then passes the GeoJSON text to StyleLoadedHandler in mode 1.
 */
public final class GeoJsonStyleLoader implements OnMapReadyCallback {
  public final OverlayLayers owner;
  public final String geoJson;

  @Override
  public final void onMapReady(MapboxMap mapboxMap) {
    OverlayLayers overlayLayers = owner;
    String geoJson = this.geoJson;
    uu.k_2.f(overlayLayers, "this$0");
    // geoJson must be non-null when the map becomes ready.
    uu.k_2.f(geoJson, "$geoJson");
    uu.k_2.f(mapboxMap, "mapboxMap");
    mapboxMap.k(new StyleLoadedHandler(overlayLayers, geoJson, 1));
  }

  public GeoJsonStyleLoader(OverlayLayers overlayLayers, String str) {
    this.owner = overlayLayers;
    this.geoJson = str;
  }
}
