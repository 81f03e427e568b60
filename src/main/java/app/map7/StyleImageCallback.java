/*
 * When the map is ready, fetches its style and passes the overlay, drawable resource id and image
 * name to a StyleImageRegistrar, which adds the image to the style.
 */
package app.map7;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

public final class StyleImageCallback implements OnMapReadyCallback {
    public final String imageName;
    public final LocationOverlay owner;
    public final int resId;

    public StyleImageCallback(LocationOverlay locationOverlay, int resId, String imageName) {
        this.owner = locationOverlay;
        this.resId = resId;
        this.imageName = imageName;
    }

    @Override
    public final void onMapReady(MapboxMap mapboxMap) {
        LocationOverlay owner = this.owner;
        int resId = this.resId;
        String imageName = this.imageName;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageName, "$imageName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapboxMap, "mapboxMap");
        // The registrar does nothing when the resource cannot be loaded as a drawable.
        mapboxMap.getStyle(new StyleImageRegistrar(owner, resId, imageName));
    }
}
