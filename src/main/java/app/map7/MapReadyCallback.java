package app.map7;

import app.beacon.map.StyleLoadedCallback;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

public final class MapReadyCallback implements OnMapReadyCallback {
    public final MapViewHolder owner;
    public final tu.a_2 onSuccess;

    public MapReadyCallback(MapViewHolder mapViewHolder, tu.a_2 onSuccess) {
        this.owner = mapViewHolder;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void onMapReady(MapboxMap mapboxMap) {
        MapViewHolder owner = this.owner;
        tu.a_2 onSuccess = this.onSuccess;
        uu.k_2.f(owner, "this$0");
        uu.k_2.f(onSuccess, "$onSuccess");
        uu.k_2.f(mapboxMap, "mapboxMap");
        // onSuccess is handed to StyleLoadedCallback, variant 1, rather than invoked here, so it
        // waits for the style.
        mapboxMap.getStyle(new StyleLoadedCallback(owner, onSuccess, 1));
    }
}
