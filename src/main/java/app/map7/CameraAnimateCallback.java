/*
 * Zooms the map one step in or out once the map is ready, with the direction taken from the flag
 * fixed at construction and the move animated over 500 milliseconds.
 */
package app.map7;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

public final class CameraAnimateCallback implements OnMapReadyCallback {
    public final boolean animate;

    public CameraAnimateCallback(boolean animate) {
        this.animate = animate;
    }

    @Override
    public final void onMapReady(MapboxMap mapboxMap) {
        boolean animate = this.animate;
        int i = MapFragment.SWITCH_DEFAULT;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapboxMap, "it");
        // true zooms in and false zooms out; the second argument is the animation length in
        // milliseconds.
        mapboxMap.animateCamera(animate ? CameraUpdateFactory.zoomIn() : CameraUpdateFactory.zoomOut(), 500);
    }
}
