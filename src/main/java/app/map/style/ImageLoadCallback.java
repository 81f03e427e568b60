package app.map.style;

import com.mapbox.mapboxsdk.maps.w_2;
import com.mapbox.mapboxsdk.maps.z_2;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import app.zenvenix.MapStyleCallback;

/**
 * Map-ready callback for the user layer. It carries the image map on to MapStyleCallback.
 */
public final class ImageLoadCallback implements z_2 {
    public final UserLayerController owner;
    public final HashMap imageMap;

    @Override
    public final void a(w_2 mapboxMap) {
        UserLayerController userLayerController = this.owner;
        HashMap hashMap = this.imageMap;
        Intrinsics.f(userLayerController, "this$0");
        Intrinsics.f(hashMap, "$imageMap");
        Intrinsics.f(mapboxMap, "mapboxMap");
        // The work is handed to MapStyleCallback variant 1 with the same owner and image map.
        mapboxMap.k(new MapStyleCallback(userLayerController, hashMap, 1));
    }

    public ImageLoadCallback(UserLayerController owner, HashMap imageMap) {
        this.owner = owner;
        this.imageMap = imageMap;
    }
}
