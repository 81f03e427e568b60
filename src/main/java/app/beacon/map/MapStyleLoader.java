/*
 * Map-ready callback selected by kind. Kind 0 gives the beacon placement map a streets style and
 * starts observing the view model's levelIndexData and daysAgoData. Any other kind hands the map
 * to a ZoneLayerController, waits for its style and registers a click listener.
 */
package app.beacon.map;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import app.map.style.MapClickListener;
import app.observers.FragmentObserver;

public final class MapStyleLoader implements OnMapReadyCallback {
    public final Object target;
    public final int kind;

    public MapStyleLoader(Object obj, int i) {
        super();
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onMapReady(MapboxMap mapboxMap) {
        switch (this.kind) {
            case 0: {
                BeaconPlacementFragment beaconPlacementFragment = (BeaconPlacementFragment) this.target;
                mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", null);
                // Both observers are bound to getViewLifecycleOwner, so they stop with the
                // fragment's view rather than with the fragment itself.
                beaconPlacementFragment.getViewModel()
                        .levelIndexData.observe(beaconPlacementFragment.getViewLifecycleOwner(), new FragmentObserver(beaconPlacementFragment, 2));
                beaconPlacementFragment.getViewModel()
                        .daysAgoData.observe(beaconPlacementFragment.getViewLifecycleOwner(), new ViewStateObserver(beaconPlacementFragment, 0));
                return;
            }
            default: {
                ui.map.ZoneLayerController zoneLayerController = (ui.map.ZoneLayerController) this.target;
                zoneLayerController.mapboxMap = mapboxMap;
                // The map reference is stored on the controller before the style request and the
                // click listener are set up.
                mapboxMap.getStyle(new StyleLoadCallback(zoneLayerController, 3));
                mapboxMap.addOnMapClickListener(new MapClickListener(zoneLayerController, mapboxMap, 1));
                return;
            }
        }
    }
}
