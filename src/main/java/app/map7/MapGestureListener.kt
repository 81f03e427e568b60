/*
 * Sends the compass rotation to the fragment's zoom listener at every step of a rotate gesture,
 * using the bearing from computeBearing; the begin and end events do nothing.
 */
package app.map7

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.android.gestures.RotateGestureDetector

class MapGestureListener(private val fragment: MapFragment, private val mapboxMap: MapboxMap) : MapboxMap.OnRotateListener {
    override fun onRotateBegin(detector: RotateGestureDetector) {}
    override fun onRotate(detector: RotateGestureDetector) {
        fragment.zoomListener?.applyCompassRotation(MapFragment.computeBearing(fragment, mapboxMap))
    }
    override fun onRotateEnd(detector: RotateGestureDetector) {}
}
