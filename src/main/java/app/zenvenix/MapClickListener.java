package app.zenvenix;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.w_2;

import kotlin.jvm.internal.Intrinsics;

public final class MapClickListener implements w_2.k_2 {
    public final WelsaFenLayer layer;
    public final w_2 mbMap;

    public MapClickListener(WelsaFenLayer welsaFenLayer, w_2 mbMap) {
        this.layer = welsaFenLayer;
        this.mbMap = mbMap;
    }

    @Override // com.mapbox.mapboxsdk.maps.w_2.k_2
    public final boolean a(LatLng latLng) {
        WelsaFenLayer welsaFenLayer = this.layer;
        w_2 mbMap = this.mbMap;
        Intrinsics.checkNotNullParameter(welsaFenLayer, "this$0");
        Intrinsics.checkNotNullParameter(mbMap, "$mbMap");
        Intrinsics.checkNotNullParameter(latLng, "it");
        // The clicked LatLng goes through mbMap.c.o before the layer sees it. The layer's boolean
        // result is returned to the map unchanged.
        return welsaFenLayer.onMapClick(mbMap.c.o(latLng));
    }
}
