/*
 * Declares one method that derives a CameraPosition from a given MapboxMap.
 */
package app.maps;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraPositionProvider {
    CameraPosition toCameraPosition(MapboxMap map);
}
