/*
 * Routes one map-ready event to one of four kinds of owner, chosen by the integer given at
 * construction. Each case casts the owner to the type it expects, so a mismatched owner and type
 * fail with a ClassCastException when the map becomes ready. Two cases pass the work to
 * StyleLoadCallback with a matching type code, and the other two act on the camera directly.
 */
package app.beacon.map;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import app.map.style.MapClickListener;
import app.map.style.UserLayerController;
import app.map7.MapCameraListener;
import app.map7.MapFragment;

public final class MapReadyCallback2
implements OnMapReadyCallback {
    public final int type;
    public final Object owner;

    public MapReadyCallback2(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onMapReady(MapboxMap mapboxMap) {
        // The constructor's type selects which owner this callback serves
        switch (this.type) {
            case 0: {
                LevelOverlayController levelOverlayController = (LevelOverlayController)this.owner;
                // Type 0 here leads to type 0 in StyleLoadCallback, which builds the overlay
                // source and its four layers.
                mapboxMap.getStyle(new StyleLoadCallback(levelOverlayController, 0));
                return;
            }
            case 1: {
                MapboxMap.OnMoveListener listener = (MapboxMap.OnMoveListener) this.owner;
                // Below zoom level 2 the listener is detached and the camera is updated
                if (mapboxMap.getCameraPosition().zoom < 2.0) {
                    mapboxMap.removeOnMoveListener(listener);
                    // zoomIn adds one level, so a zoom of 1.5 becomes 2.5.
                    mapboxMap.moveCamera(CameraUpdateFactory.zoomIn());
                }
                return;
            }
            case 2: {
                MapFragment mapFragment = (MapFragment)this.owner;
                mapboxMap.animateCamera(CameraUpdateFactory.bearingTo(0.0), new MapCameraListener(mapFragment, mapboxMap));
                return;
            }
            default: {
                UserLayerController userLayerController = (UserLayerController)this.owner;
                // The controller keeps this map reference. The style callback with type 2 then
                // adds the user sources, the layers and the update subscription, and a click
                // listener is attached to the same map.
                userLayerController.map = mapboxMap;
                mapboxMap.getStyle(new StyleLoadCallback(userLayerController, 2));
                mapboxMap.addOnMapClickListener(new MapClickListener(userLayerController, mapboxMap, 0));
                return;
            }
        }
    }
}
