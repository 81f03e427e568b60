/*
 * Dispatches map-ready work by kind. Kind 0 hands style loading for a BeaconMapController to
 * StyleLoadedHandler. Kind 1 saves the placement map's current camera to the default shared
 * preferences. Any other kind configures a MapFragment: it clears the selection in a parent
 * MapControlView, picks a style path from the fragment arguments, turns the compass off, adds a
 * rotate listener and passes the starting bearing to the zoom listener.
 */
package app.beacon.placement;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.UiSettings;

import java.io.Serializable;

import app.callbacks.SwitchCallback;
import beacon.presenter.AccountSettings;
import app.call.flow.ActionDispatcher;
import io.reactivex.disposables.Disposable;
import app.functions.ErrorFunction;
import app.map6.MapControlView;
import app.map7.Building3dStyler;
import app.map7.MapFragment;
import app.map7.MapGestureListener;

public final class MapReadyDispatcher implements OnMapReadyCallback {
    public final int kind;
    public final Object target;

    @Override
    public final void onMapReady(MapboxMap mapboxMap) {
        switch (kind) {
            case 0:
                 BeaconMapController beaconMapController = (BeaconMapController) target;
                // Sources and layers can only be added to a loaded style, so the beacon setup
                // waits for the style callback.
                mapboxMap.getStyle(new StyleLoadedHandler(beaconMapController, mapboxMap, 0));
                break;
            case 1:
                 BeaconPlacementFragment beaconPlacementFragment = (BeaconPlacementFragment) target;
                int zero = BeaconPlacementFragment.ZERO;
                CameraPosition cameraPosition = mapboxMap.getCameraPosition();
                // Values are narrowed to float because they are stored with putFloat. A float
                // keeps about seven significant digits, so a latitude of 52.123456789 comes back
                // as roughly 52.12346.
                float lat = (float) cameraPosition.target.getLatitude();
                float lon = (float) cameraPosition.target.getLongitude();
                float zoom = (float) cameraPosition.zoom;
                float bearing = (float) cameraPosition.bearing;
                // apply() commits in memory and writes to disk in the background, so the map
                // callback does not wait on storage.
                PreferenceManager.getDefaultSharedPreferences(beaconPlacementFragment.requireContext()).edit().putFloat("prefBeaconPlacementMap_lat", lat).putFloat("prefBeaconPlacementMap_lon", lon).putFloat("prefBeaconPlacementMap_zoom", zoom).putFloat("prefBeaconPlacementMap_bearing", bearing).apply();
                break;
            default:
                MapFragment mapFragment = (MapFragment) target;
                int defaultValue = MapFragment.DEFAULT_VALUE;
                Fragment parentFragment = mapFragment.getParentFragment();
                // The parent is used only when it implements MapControlView; a missing or other
                // parent is skipped.
                MapControlView mapControlView = parentFragment instanceof MapControlView ? (MapControlView) parentFragment : null;
                if (mapControlView != null) {
                    mapControlView.clearSelection();
                }
                final Bundle arguments = mapFragment.getArguments();
                boolean nightMode = false;
                // With "calterix" set, the map follows mapUpdates and the night-mode and lighting
                // path is skipped. The subscription joins the fragment's disposables so it is
                // released with them.
                if (arguments != null ? arguments.getBoolean("calterix") : false) {
                    Disposable subscription = mapFragment.getMapViewModel().getStyleUrlObservable().subscribe(new SwitchCallback(mapFragment, mapboxMap, 6), ErrorFunction.ignoreError);
                    mapFragment.disposables.disposables.add(subscription);
                } else {
                    Bundle arguments2 = mapFragment.getArguments();
                    if (arguments2 != null) {
                        nightMode = arguments2.getBoolean("night_mode");
                    }
                    // night_mode reads as false when the arguments or the key are missing, which
                    // selects the streets style.
                    String styleUrl = nightMode ? "mapbox://styles/mapbox/dark-v10" : "mapbox://styles/mapbox/streets-v11";
                    Bundle arguments3 = mapFragment.getArguments();
                    Serializable serializable = arguments3 == null ? null : arguments3.getSerializable("lighting_color");
                    // A missing bundle, or a lighting_color value of any other type, falls back to
                    // AccountSettings.Color.DEFAULT.
                    if (!(serializable instanceof AccountSettings.Color)) {
                        serializable = null;
                    }
                    AccountSettings.Color color = (AccountSettings.Color) serializable;
                    if (color == null) {
                        color = AccountSettings.Color.DEFAULT;
                    }
                    // Building3dStyler is passed as the style-loaded callback, with the chosen
                    // color and the map.
                    mapboxMap.setStyle(styleUrl, new Building3dStyler(mapFragment, color, mapboxMap));
                }
                // The compass, rotate and bearing steps below run on both branches.
                UiSettings uiSettings = mapboxMap.getUiSettings();
                uiSettings.setCompassEnabled(false);
                MapGestureListener mapGestureListener = new MapGestureListener(mapFragment, mapboxMap);
                mapboxMap.addOnRotateListener(mapGestureListener);
                ActionDispatcher dispatcher = mapFragment.zoomListener;
                if (dispatcher != null) {
                    // Turns the bearing into a counter rotation in the range 0 to 360. A bearing
                    // of 90 gives (360 - 90) % 360 = 270, and a bearing of 0 gives 360 % 360 = 0.
                    // abs keeps the result non-negative.
                    dispatcher.applyCompassRotation((float) Math.abs((360.0d - mapboxMap.getCameraPosition().bearing) % 360.0d));
                }
                break;
        }
    }

    public MapReadyDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }
}
