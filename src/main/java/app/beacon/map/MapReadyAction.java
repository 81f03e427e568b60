/*
 * Map-ready callback with four behaviours chosen by kind, each expecting its own target type. Kind
 * 0 detaches a move listener and zooms in one step once zoom falls below 2. Kind 1 restores the
 * camera that CameraPositionSaver saved for the beacon placement screen. Kind 2 stores the camera
 * under separate centerX, centerY, zoom_mapbox and bearing_mapbox keys, and any other kind applies
 * an Expression once the style is available.
 */
package app.beacon.map;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import app.map7.CameraSaveLogger;
import download.EventBus;

public final class MapReadyAction implements OnMapReadyCallback {
    public final int kind;
    public final Object target;

    @Override
    public final void onMapReady(MapboxMap mapboxMap) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                MapboxMap.OnMoveListener zoomListener = (MapboxMap.OnMoveListener) this.target;
                if (mapboxMap.getCameraPosition().zoom < 2.0) {
                    // For example, zoom 1.5 detaches the listener and a single zoomIn raises the
                    // zoom by one, to 2.5.
                    mapboxMap.removeOnMoveListener(zoomListener);
                    mapboxMap.moveCamera(CameraUpdateFactory.zoomIn());
                }
                return;
            }

            case 1: {
                BeaconPlacementFragment beaconPlacementFragment = (BeaconPlacementFragment) this.target;
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(beaconPlacementFragment.requireContext());
                // Float.MIN_VALUE, the smallest positive float, marks a key that was never
                // written; a saved value exactly equal to it also reads as missing.
                float lat = preferences.getFloat("prefBeaconPlacementMap_lat", Float.MIN_VALUE);
                float lng = preferences.getFloat("prefBeaconPlacementMap_lon", Float.MIN_VALUE);
                float zoom = preferences.getFloat("prefBeaconPlacementMap_zoom", Float.MIN_VALUE);
                float bearing = preferences.getFloat("prefBeaconPlacementMap_bearing", Float.MIN_VALUE);
                // Latitude and longitude must both be present, otherwise the target stays null.
                LatLng latLng = lat != Float.MIN_VALUE && lng != Float.MIN_VALUE ? new LatLng(lat, lng) : null;
                // A missing zoom or bearing becomes -1.0, the same value passed for tilt below.
                double zoom_final = zoom != Float.MIN_VALUE ? zoom : -1.0;
                double bearing_final;
                if (bearing != Float.MIN_VALUE) {
                    // bring the bearing into [0, 360)
                    for (bearing_final = bearing; bearing_final >= 360.0; bearing_final -= 360.0) {
                    }
                    // For example, a stored 725 drops to 365 and then 5, and -30 rises to 330.
                    for (; bearing_final < 0.0; bearing_final += 360.0) {
                    }
                } else {
                    bearing_final = -1.0;
                }
                mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(zoom_final).tilt(-1.0).bearing(bearing_final).build()));
                return;
            }
            case 2: {
                SharedPreferences prefs = (SharedPreferences) this.target;
                SharedPreferences.Editor editor = prefs.edit();
                CameraPosition cameraPosition = mapboxMap.getCameraPosition();
                // Latitude goes under centerX and longitude under centerY, both narrowed to float.
                editor.putFloat("centerX", (float) cameraPosition.target.getLatitude());
                editor.putFloat("centerY", (float) cameraPosition.target.getLongitude());
                editor.putFloat("zoom_mapbox", (float) cameraPosition.zoom);
                editor.putFloat("bearing_mapbox", (float) cameraPosition.bearing);
                EventBus.logDebug(new CameraSaveLogger(cameraPosition));
                // apply queues the write to disk asynchronously, after the camera has been logged.
                editor.apply();
                return;
            }
            default: {
                Expression newFilter = (Expression) this.target;
                // The Expression travels into StyleLoadCallback with kind 1, which runs once the
                // style has loaded.
                mapboxMap.getStyle(new StyleLoadCallback(newFilter, 1));
                return;
            }
        }
    }

    public MapReadyAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
