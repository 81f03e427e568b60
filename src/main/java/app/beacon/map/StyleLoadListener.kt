package app.beacon.map

import com.mapbox.mapboxsdk.maps.MapboxMap

internal class StyleLoadListener(
    private val map: MapboxMap,
    private val beaconLayer: BeaconLayerController
): MapboxMap.CancelableCallback {

    override fun onCancel() {}

    /**
     * Adds the beacon layer's zoomListener to the map's move listeners.
     */
    override fun onFinish() {
        val listener = beaconLayer.zoomListener
        // the gestures listener belongs to the MapView that owns this map
        map.addOnMoveListener(listener)
    }
}
