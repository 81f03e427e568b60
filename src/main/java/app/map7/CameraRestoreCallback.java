/*
 * Restores the map camera from saved preferences once the map is ready, then registers the
 * fragment's camera listeners. The fragment's arguments set the zoom limits, and the saved zoom is
 * clamped to them. The saved center falls back to the coordinates passed to the constructor, and
 * Float.MIN_VALUE stored in preferences marks a value as not saved. The restored values are posted
 * to the event bus before the camera moves. The start, cancel and idle listeners are added only
 * after the camera has been placed.
 */
package app.map7;

import android.content.SharedPreferences;
import android.os.BaseBundle;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import download.EventBus;

public final class CameraRestoreCallback implements OnMapReadyCallback {
    public final Float centerX;
    public final Float centerY;
    public final MapFragment fragment;
    public final SharedPreferences prefs;

    public CameraRestoreCallback(MapFragment mapFragment, SharedPreferences sharedPreferences, Float centerX, Float centerY) {
        this.fragment = mapFragment;
        this.prefs = sharedPreferences;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public final void onMapReady(MapboxMap mapboxMap) {
        MapFragment fragment = this.fragment;
        SharedPreferences prefs = this.prefs;
        Float defaultX = this.centerX;
        Float defaultY = this.centerY;
        int i = MapFragment.SWITCH_DEFAULT;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prefs, "$prefs");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapboxMap, "mapboxMap");
        mapboxMap.setMinZoomPreference(3.0d);
        BaseBundle arguments = fragment.getArguments();
        // Without arguments the max zoom is 18. With arguments, the int "max_zoom" is used, and it
        // also defaults to 18 when the key is absent.
        double mapPreferredMaxZoom = arguments == null ? 18 : (double) arguments.getInt("max_zoom", 18);
        // Keeps the max zoom at or above the 3.0 minimum set above, so a stored max of 1 becomes
        // 3.
        if (!(mapPreferredMaxZoom >= 3.0d)) {
            mapPreferredMaxZoom = 3.0d;
        }
        mapboxMap.setMaxZoomPreference(mapPreferredMaxZoom);
        float zoom = prefs.getFloat("zoom_mapbox", 15.0f);
        // Clamps the saved zoom to the max: a saved 17 with a max_zoom of 12 gives a zoom of 12.
        if (zoom > ((float) mapPreferredMaxZoom)) {
            zoom = (float) mapPreferredMaxZoom;
        }
        // Float.MIN_VALUE serves as the sentinel for no center, and a null constructor coordinate
        // makes the sentinel the default.
        float x = prefs.getFloat("centerX", defaultX == null ? Float.MIN_VALUE : defaultX.floatValue());
        double zoomLevel = (double) zoom;
        float y = prefs.getFloat("centerY", defaultY == null ? Float.MIN_VALUE : defaultY.floatValue());
        LatLng latLng = null;
        // A target is built only when both coordinates differ from the sentinel; otherwise the
        // camera target stays null. centerX becomes the LatLng's first argument and centerY its
        // second.
        if (!(x == Float.MIN_VALUE)) {
            if (!(y == Float.MIN_VALUE)) {
                latLng = new LatLng((double) x, (double) y);
            }
        }
        Float savedBearing = prefs.getFloat("bearing_mapbox", Float.MIN_VALUE);
        // A stored sentinel bearing is turned into null, meaning no bearing was saved.
        if (!(savedBearing.floatValue() != Float.MIN_VALUE)) {
            savedBearing = null;
        }
        Double bearingValue = savedBearing == null ? null : Double.valueOf((double) savedBearing.floatValue());
        LatLng target = latLng != null ? latLng : null;
        double bearing;
        if (bearingValue == null) {
            // -1 is passed to the builder when no bearing was saved.
            bearing = -1.0d;
        } else {
            // Bring the saved bearing into the range [0, 360)
            bearing = bearingValue.doubleValue();
            // Example: 725 becomes 365 and then 5 in this loop, while -30 becomes 330 in the loop
            // below.
            while (bearing >= 360.0d) {
                bearing -= 360.0d;
            }
            while (bearing < 0.0d) {
                bearing += 360.0d;
            }
        }
        // The logged bearing is the raw saved value, before it is brought into range.
        EventBus.post(new MapInitLogger(latLng, bearingValue, zoomLevel));
        mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(target).zoom(zoomLevel).tilt(-1.0d).bearing(bearing).build()));
        CameraMoveListener fragmentCameraListener = new CameraMoveListener(fragment);
        mapboxMap.addOnCameraMoveStartedListener(fragmentCameraListener);
        CameraCancelListener fragmentCameraTracker = new CameraCancelListener(fragment);
        mapboxMap.addOnCameraMoveCancelListener(fragmentCameraTracker);
        mapboxMap.addOnCameraIdleListener(new CameraDragListener(fragment));
    }
}
