package app.beacon.map

import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.w_2

internal class StyleLoadListener(
    private val map: w_2,
    private val beaconLayer: BeaconLayerController
): w_2.a_2 {

    override fun a() {}

    /**
     * Adds the beacon layer's zoomListener to the collection reached through the owning MapView.
     */
    override fun b() {
        val listener = beaconLayer.zoomListener
        // the gestures listener belongs to the MapView that owns this map
        val controller = map.f as MapView.c
        controller.`this$0`.w.k.add(listener)
    }
}
