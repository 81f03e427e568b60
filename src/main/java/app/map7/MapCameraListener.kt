package app.map7

import com.mapbox.mapboxsdk.maps.w_2

/**
 * Both camera callbacks push the same bearing; nothing happens while zoomListener is null.
 */
class MapCameraListener(private val mapFragment: MapFragment, private val mapboxMap: w_2) :
    w_2.a_2 {
    override fun a() {
        mapFragment.zoomListener?.applyCompassRotation(MapFragment.computeBearing(mapFragment, mapboxMap))
    }

    override fun b() {
        mapFragment.zoomListener?.applyCompassRotation(MapFragment.computeBearing(mapFragment, mapboxMap))
    }
}
