package app.beacon.placement

import com.mapbox.mapboxsdk.maps.MapboxMap

internal class MapReadyRegistrar(
    private val mapView: MapboxMap,
    private val beaconLayer: BeaconMapController,
) : MapboxMap.CancelableCallback {

    /**
     * Has no work; the gesture listener is added only in b.
     */
    override fun onCancel() {
    }

    override fun onFinish() {
        // Registers the gesture listener with the map's move gesture detector.
        mapView.addOnMoveListener(beaconLayer.gestureListener)
    }
}
