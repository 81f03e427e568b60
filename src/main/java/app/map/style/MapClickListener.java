package app.map.style;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.w_2;

import kotlin.jvm.internal.Intrinsics;

import app.map6.MapFeatureController;
import ui.map.ZoneLayerController;

/**
 * Map click listener shared by two layer controllers. kind 0 expects a UserLayerController owner;
 * any other kind expects a ZoneLayerController, and the wrong owner type throws
 * ClassCastException.
 */
public final class MapClickListener implements w_2.k_2 {
    public final int kind;
    public final MapFeatureController owner;
    public final w_2 mapboxMap;

    @Override
    public final boolean a(LatLng latLng) {
        switch (kind) {
            case 0: {
                UserLayerController userLayerController = (UserLayerController)this.owner;
                w_2 map = this.mapboxMap;
                Intrinsics.f(userLayerController, "this$0");
                Intrinsics.f(map, "$mapboxMap");
                Intrinsics.f(latLng, "it");
                // The click position, passed through map.c.o, goes to the owner, and its result is
                // returned as this listener's result.
                return userLayerController.handleMapClick(map.c.o(latLng));
            }
            default: {
                ZoneLayerController zoneLayerController = (ZoneLayerController)this.owner;
                w_2 map = this.mapboxMap;
                int layerIndex = ZoneLayerController.LAYER_INDEX;
                Intrinsics.f(zoneLayerController, "this$0");
                Intrinsics.f(map, "$mbMap");
                Intrinsics.f(latLng, "it");
                return zoneLayerController.handleMapClick(map.c.o(latLng));
            }
        }
    }

    // <editor-fold defaultstate="collapsed" desc="constructor">
    public MapClickListener(MapFeatureController owner, w_2 mapboxMap, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.mapboxMap = mapboxMap;
    }
    // </editor-fold>
}
