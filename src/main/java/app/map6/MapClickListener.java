/*
 * Turns a map tap into a screen point using the map's projection and hands it to the owner's
 * onMapClick, whose boolean is returned as the click result.
 */
package app.map6;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import uu.Intrinsics;
import app.map.waypoint.WaypointMapLayer;

public final class MapClickListener implements MapboxMap.OnMapClickListener {

    public final int kind;
    public final MapFeatureController owner;
    public final MapboxMap mapboxMap;

    public MapClickListener(MapFeatureController owner, MapboxMap mapboxMap, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.mapboxMap = mapboxMap;
    }

    @Override
    public final boolean onMapClick(LatLng latLng) {
        // Kind 0 calls MapFeatureController's own handler. Any other kind casts owner to
        // WaypointMapLayer, so such a listener must be built with one or the cast throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                final MapFeatureController owner = this.owner;
                final MapboxMap mapboxMap = this.mapboxMap;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(mapboxMap, "$mapboxMap");
                Intrinsics.checkNotNullParameter(latLng, "it");
                return owner.onMapClick(mapboxMap.getProjection().toScreenLocation(latLng));
            }
            default: {
                final WaypointMapLayer owner = (WaypointMapLayer) this.owner;
                final MapboxMap mapboxMap = this.mapboxMap;
                final Float[] ICON_OFFSETS = WaypointMapLayer.ICON_OFFSETS;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(mapboxMap, "$mapboxMap");
                Intrinsics.checkNotNullParameter(latLng, "it");
                return owner.onMapClick(mapboxMap.getProjection().toScreenLocation(latLng));
            }
        }
    }
}
