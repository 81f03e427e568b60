package app.zenvenix;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(welsaFenLayer, "this$0");
        Intrinsics.checkNotNullParameter(mbMap, "$mbMap");
        Intrinsics.checkNotNullParameter(latLng, "it");
        // The clicked LatLng goes through the map's projection to a screen point before the layer sees it. The layer's boolean
        // result is returned to the map unchanged.
        return welsaFenLayer.onMapClick(mbMap.getProjection().toScreenLocation(latLng));
    }
}
