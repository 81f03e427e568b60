package app.zenvenix;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import uu.k_2;

public final class MapClickListener implements MapboxMap.OnMapClickListener {
    public final WelsaFenLayer layer;
    public final MapboxMap mbMap;

    public MapClickListener(WelsaFenLayer welsaFenLayer, MapboxMap mbMap) {
        this.layer = welsaFenLayer;
        this.mbMap = mbMap;
    }

    @Override
    public final boolean onMapClick(LatLng latLng) {
        WelsaFenLayer welsaFenLayer = this.layer;
        MapboxMap mbMap = this.mbMap;
        k_2.f(welsaFenLayer, "this$0");
        k_2.f(mbMap, "$mbMap");
        k_2.f(latLng, "it");
        // The clicked LatLng goes through the map's projection to a screen point before the layer sees it. The layer's boolean
        // result is returned to the map unchanged.
        return welsaFenLayer.onMapClick(mbMap.getProjection().toScreenLocation(latLng));
    }
}
