package app.beacon.placement

import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.w_2

internal class MapReadyRegistrar(
    private val mapView: w_2,
    private val beaconLayer: BeaconMapController,
) : w_2.a_2 {

    /**
     * Has no work; the gesture listener is added only in b.
     */
    override fun a() {
    }

    override fun b() {
        // Registers the gesture listener with the map's move gesture detector.
        (mapView.f as MapView.c).`this$0`.w.k.add(beaconLayer.gestureListener)
    }
}
