/*
 * When the map is ready, fetches its style and passes the view holder and the onSuccess function
 * to a StyleLoadedCallback with variant 1, which uses them once the style is available.
 */
package app.map7;

import app.beacon.map.StyleLoadedCallback;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

public final class MapReadyCallback implements OnMapReadyCallback {
    public final MapViewHolder owner;
    public final kotlin.jvm.functions.Function0 onSuccess;

    public MapReadyCallback(MapViewHolder mapViewHolder, kotlin.jvm.functions.Function0 onSuccess) {
        this.owner = mapViewHolder;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void onMapReady(MapboxMap mapboxMap) {
        MapViewHolder owner = this.owner;
        kotlin.jvm.functions.Function0 onSuccess = this.onSuccess;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        // Each check throws at once if the captured holder, the function or the map is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onSuccess, "$onSuccess");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapboxMap, "mapboxMap");
        mapboxMap.getStyle(new StyleLoadedCallback(owner, onSuccess, 1));
    }
}
