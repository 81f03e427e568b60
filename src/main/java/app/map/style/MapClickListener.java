/*
 * Map click listener shared by two controllers, with kind choosing which one. A kind of 0 treats
 * the owner as a UserLayerController and any other value treats it as a ZoneLayerController. In
 * both branches the clicked LatLng is projected to a screen point through the stored map and
 * passed to the owner's onMapClick. That boolean result is returned to Mapbox as the listener's
 * answer on whether the click was handled.
 */
package app.map.style;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import kotlin.jvm.internal.Intrinsics;

import app.map6.MapFeatureController;
import ui.map.ZoneLayerController;

public final class MapClickListener implements MapboxMap.OnMapClickListener {
    /**
     * Must match the owner's real type, because each branch casts the owner and a mismatch throws
     * ClassCastException.
     */
    public final int kind;
    public final MapFeatureController owner;
    public final MapboxMap mapboxMap;

    @Override
    public final boolean onMapClick(LatLng latLng) {
        switch (kind) {
            case 0: {
                UserLayerController userLayerController = (UserLayerController)this.owner;
                MapboxMap map = this.mapboxMap;
                Intrinsics.checkNotNullParameter(userLayerController, "this$0");
                Intrinsics.checkNotNullParameter(map, "$mapboxMap");
                Intrinsics.checkNotNullParameter(latLng, "it");
                // The projection maps the geographic point to pixels on the current view, so the
                // same LatLng gives different screen points as the camera moves.
                return userLayerController.onMapClick(map.getProjection().toScreenLocation(latLng));
            }
            default: {
                ZoneLayerController zoneLayerController = (ZoneLayerController)this.owner;
                MapboxMap map = this.mapboxMap;
                int layerIndex = ZoneLayerController.LAYER_INDEX;
                Intrinsics.checkNotNullParameter(zoneLayerController, "this$0");
                Intrinsics.checkNotNullParameter(map, "$mbMap");
                Intrinsics.checkNotNullParameter(latLng, "it");
                // Same conversion as the user branch; only the receiving controller differs.
                return zoneLayerController.onMapClick(map.getProjection().toScreenLocation(latLng));
            }
        }
    }

    // <editor-fold defaultstate="collapsed" desc="constructor">
    public MapClickListener(MapFeatureController owner, MapboxMap mapboxMap, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.mapboxMap = mapboxMap;
    }
    // </editor-fold>
}
