package app.map7

import com.mapbox.mapboxsdk.maps.MapboxMap
import gestures.MapGestureDetector

class MapGestureListener(private val fragment: MapFragment, private val mapboxMap: MapboxMap) : MapboxMap.OnRotateListener {
    override fun a(detector: MapGestureDetector) {}
    /**
     * Only this gesture callback updates the compass rotation; the other two do nothing.
     */
    override fun c(detector: MapGestureDetector) {
        fragment.zoomListener?.applyCompassRotation(MapFragment.computeBearing(fragment, mapboxMap))
    }
    override fun b(detector: MapGestureDetector) {}
}
