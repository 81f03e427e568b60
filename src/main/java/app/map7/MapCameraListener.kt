/*
 * When a camera animation ends, whether it finished or was cancelled, sends the map's current
 * compass bearing to the fragment's zoom listener, if one is set.
 */
package app.map7

import com.mapbox.mapboxsdk.maps.MapboxMap

class MapCameraListener(private val mapFragment: MapFragment, private val mapboxMap: MapboxMap) :
    MapboxMap.CancelableCallback {
    override fun onCancel() {
        mapFragment.zoomListener?.applyCompassRotation(MapFragment.computeBearing(mapFragment, mapboxMap))
    }

    override fun onFinish() {
        mapFragment.zoomListener?.applyCompassRotation(MapFragment.computeBearing(mapFragment, mapboxMap))
    }
}
