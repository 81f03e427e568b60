/*
 * Runs map setup once the map is ready, and kind decides what owner is: kind 0 means a
 * BeaconPlacementFragment and any other value means a WaypointMapLayer. For the fragment, it sets
 * the streets style and binds three view-model LiveData streams to observers. For the waypoint
 * layer, it stores the map on the layer, waits for the style through WaypointStyleLoader, and
 * attaches a click listener and a long-click listener.
 */
package app.beacon.placement;

import app.observers.FragmentObserver;
import app.callbacks2.SwitchObserver;
import app.callbacks2.DispatchObserver2;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import app.map.waypoint.WaypointMapLayer;
import app.map.waypoint.WaypointStyleLoader;
import app.map.waypoint.WaypointTapListener;
import app.map6.MapClickListener;

public final class MapInitializer implements OnMapReadyCallback {
    public final int kind;
    public final Object owner;

    @Override
    public final void onMapReady(final MapboxMap mapboxMap) {
        switch (kind) {
            case 0:
                 BeaconPlacementFragment beaconPlacementFragment = (BeaconPlacementFragment) owner;
                mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", null);
                // The observers use the view lifecycle owner, so they stop receiving updates when
                // the fragment's view is destroyed, even if the fragment itself lives on.
                beaconPlacementFragment.getViewModel().getBatteryThresholdLive().observe(beaconPlacementFragment.getViewLifecycleOwner(), new SwitchObserver(beaconPlacementFragment, 3));
                beaconPlacementFragment.getViewModel().getPosition().observe(beaconPlacementFragment.getViewLifecycleOwner(), new FragmentObserver(beaconPlacementFragment, 4));
                beaconPlacementFragment.getViewModel().getDaysAgoThresholdLive().observe(beaconPlacementFragment.getViewLifecycleOwner(), new DispatchObserver2(beaconPlacementFragment, 4));
                break;
            default:
                WaypointMapLayer waypointMapLayer = (WaypointMapLayer) owner;
                Float[] iconOffsets = WaypointMapLayer.ICON_OFFSETS;
                // The map is stored on the layer before the style callback and listeners are
                // registered. getStyle may run its callback right away when the style is already
                // loaded.
                waypointMapLayer.mapboxMap = mapboxMap;
                mapboxMap.getStyle(new WaypointStyleLoader(waypointMapLayer));
                mapboxMap.addOnMapClickListener(new MapClickListener(waypointMapLayer, mapboxMap, 1));
                WaypointTapListener tapListener = new WaypointTapListener(waypointMapLayer);
                mapboxMap.addOnMapLongClickListener(tapListener);
                break;
        }
    }

    public MapInitializer(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }
}
