/*
 * Reacts to the map becoming ready in one of five ways chosen by kind, and each branch casts
 * target to its own type. Kinds 0 and 1 request the style and hand a LayerFilterApplier to the
 * layer controller or the map controller. Kind 2 restores the beacon placement camera from default
 * shared preferences. Kind 3 animates to a device location. Any other kind requests the style for
 * a MarkerStyleInitializer on a LocationOverlay. A target of the wrong type for its kind fails at
 * the cast.
 */
package app.beacon.map;

import android.content.SharedPreferences;
import android.location.Location;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import app.beacon.placement.BeaconMapController;
import app.beacon.placement.BeaconPlacementFragment;
import app.map7.LocationOverlay;
import app.map7.MarkerStyleInitializer;

public final class CameraRestoreCallback implements OnMapReadyCallback {
    // Selects which owner type this callback was created for.
    public final int kind;
    /**
     * Holds a BeaconLayerController, BeaconMapController, BeaconPlacementFragment, Location or
     * LocationOverlay, depending on kind.
     */
    public final Object target;

    @Override
    public final void onMapReady(MapboxMap mapboxMap) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                {
                    BeaconLayerController controller = (BeaconLayerController) this.target;
                    // getStyle defers LayerFilterApplier until the style has loaded; kind 0 tells
                    // it that the controller is a BeaconLayerController.
                    mapboxMap.getStyle(new LayerFilterApplier(controller, 0));
                    return;
                }
            case 1:
                {
                    BeaconMapController controller = (BeaconMapController) this.target;
                    // The kind passed to LayerFilterApplier matches the controller type cast
                    // above.
                    mapboxMap.getStyle(new LayerFilterApplier(controller, 1));
                    return;
                }
            case 2:
                {
                    Fragment fragment = (BeaconPlacementFragment) this.target;
                    // requireContext needs the fragment to be attached and throws
                    // IllegalStateException otherwise.
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
                    float lat = preferences.getFloat("prefBeaconPlacementMap_lat", Float.MIN_VALUE);
                    float lon = preferences.getFloat("prefBeaconPlacementMap_lon", Float.MIN_VALUE);
                    float savedZoom = preferences.getFloat("prefBeaconPlacementMap_zoom", Float.MIN_VALUE);
                    float savedBearing = preferences.getFloat("prefBeaconPlacementMap_bearing", Float.MIN_VALUE);
                    // Float.MIN_VALUE marks a value that was never saved.
                    LatLng latLng = lat != Float.MIN_VALUE && lon != Float.MIN_VALUE ? new LatLng(lat, lon) : null;
                    // A saved zoom is widened from float to double, and -1.0 is passed when none
                    // was saved.
                    double zoom = savedZoom != Float.MIN_VALUE ? savedZoom : -1.0;
                    double bearing;
                    if (savedBearing != Float.MIN_VALUE) {
                        // Folds the bearing into the range [0, 360). For example, 725 becomes 365
                        // and then 5, and -30 becomes 330.
                        for (bearing = savedBearing; bearing >= 360.0; bearing -= 360.0) {}
                        for (; bearing < 0.0; bearing += 360.0) {}
                    } else {
                        bearing = -1.0;
                    }
                    // moveCamera jumps without animation. Tilt is always -1.0, and any unsaved
                    // value goes in as null or -1.0.
                    mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(zoom).tilt(-1.0).bearing(bearing).build()));
                    return;
                }
            case 3:
                {
                    Location location = (Location) this.target;
                    LatLng latLng = new LatLng(location);
                    // Animates to the location fix over 300 ms and changes only the target.
                    mapboxMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), 300);
                    return;
                }
            default:
                {
                    LocationOverlay overlay = (LocationOverlay) this.target;
                    // The style is requested so that MarkerStyleInitializer, built with kind 0,
                    // runs once the style is loaded.
                    mapboxMap.getStyle(new MarkerStyleInitializer(overlay, 0));
                    return;
                }
        }
    }

    public CameraRestoreCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
