package app.beacon.map

import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap

internal class StyleLoadListener(
    private val map: MapboxMap,
    private val beaconLayer: BeaconLayerController
): MapboxMap.CancelableCallback {

    override fun onCancel() {}

    /**
     * Adds the beacon layer's zoomListener to the collection reached through the owning MapView.
     */
    override fun onFinish() {
        val listener = beaconLayer.zoomListener
        // the gestures listener belongs to the MapView that owns this map
        val controller = map.f as MapView.c
        controller.`this$0`.w.k.add(listener)
    }
}
