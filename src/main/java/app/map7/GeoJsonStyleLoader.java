/*
 * Once the map is ready, asks it for its style and passes a StyleLoadedHandler built with mode 1,
 * the overlay layers and the GeoJSON string. The GeoJSON is therefore handled only after a style
 * is available.
 */
package app.map7;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import app.beacon.placement.StyleLoadedHandler;

public final class GeoJsonStyleLoader implements OnMapReadyCallback {
  public final OverlayLayers owner;
  public final String geoJson;

  @Override
  public final void onMapReady(MapboxMap mapboxMap) {
    OverlayLayers overlayLayers = owner;
    String geoJson = this.geoJson;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(overlayLayers, "this$0");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(geoJson, "$geoJson");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapboxMap, "mapboxMap");
    mapboxMap.getStyle(new StyleLoadedHandler(overlayLayers, geoJson, 1));
  }

  public GeoJsonStyleLoader(OverlayLayers overlayLayers, String str) {
    this.owner = overlayLayers;
    this.geoJson = str;
  }
}
