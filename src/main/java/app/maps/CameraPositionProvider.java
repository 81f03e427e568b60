package app.maps;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.w_2;

/**
 * Returns the camera position to use for the given map.
 */
public interface CameraPositionProvider {
    CameraPosition toCameraPosition(w_2 map);
}
