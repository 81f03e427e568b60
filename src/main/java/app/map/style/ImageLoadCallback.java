/*
 * Map-ready callback that waits for the map, asks it for its style and hands the owning controller
 * and the image map to a MapStyleCallback built with the flag value 1.
 */
package app.map.style;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import app.zenvenix.MapStyleCallback;

public final class ImageLoadCallback implements OnMapReadyCallback {
    public final UserLayerController owner;
    /**
     * Passed through unchanged to MapStyleCallback; this class never reads or modifies it.
     */
    public final HashMap imageMap;

    @Override
    public final void onMapReady(MapboxMap mapboxMap) {
        UserLayerController userLayerController = this.owner;
        HashMap hashMap = this.imageMap;
        Intrinsics.checkNotNullParameter(userLayerController, "this$0");
        Intrinsics.checkNotNullParameter(hashMap, "$imageMap");
        Intrinsics.checkNotNullParameter(mapboxMap, "mapboxMap");
        // getStyle takes a style-loaded callback, so the image map is handed over only once there
        // is a loaded style to work with.
        mapboxMap.getStyle(new MapStyleCallback(userLayerController, hashMap, 1));
    }

    public ImageLoadCallback(UserLayerController owner, HashMap imageMap) {
        this.owner = owner;
        this.imageMap = imageMap;
    }
}
