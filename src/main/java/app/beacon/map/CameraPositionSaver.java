/*
 * Map-ready callback whose behaviour is picked by kind, and target must match the kind or the cast
 * fails. Kind 0 writes the current camera of a BeaconPlacementFragment to default shared
 * preferences. Any other kind moves the camera to a stored LatLng.
 */
package app.beacon.map;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

public final class CameraPositionSaver implements OnMapReadyCallback {
    public final int kind;
    public final Object target;

    @Override
    public final void onMapReady(MapboxMap mapboxMap) {
        switch (this.kind) {
            case 0: {
                Fragment fragment = (BeaconPlacementFragment) this.target;
                CameraPosition cameraVal = mapboxMap.getCameraPosition();
                // Latitude, longitude, zoom and bearing are narrowed from double to float because
                // preferences store floats; MapReadyAction kind 1 reads these same four keys back.
                float f = (float) cameraVal.target.getLatitude();
                float f2 = (float) cameraVal.target.getLongitude();
                float zoom = (float) cameraVal.zoom;
                float bearing = (float) cameraVal.bearing;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
                prefs.edit().putFloat("prefBeaconPlacementMap_lat", f).putFloat("prefBeaconPlacementMap_lon", f2).putFloat("prefBeaconPlacementMap_zoom", zoom).putFloat("prefBeaconPlacementMap_bearing", bearing).apply();
                return;
            }
            default: {
                LatLng latLng = (LatLng) this.target;
                // The camera animates only when its centre is more than 1.0 meter from the target
                // by distanceTo, so tiny offsets start no animation.
                if (mapboxMap.getCameraPosition().target.distanceTo(latLng) > 1.0) {
                    mapboxMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), null);
                    return;
                }
                return;
            }
        }
    }

    public CameraPositionSaver(Object target, int i) {
        this.kind = i;
        this.target = target;
    }
}
