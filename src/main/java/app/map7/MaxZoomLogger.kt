package app.map7

import com.mapbox.mapboxsdk.maps.w_2

class MaxZoomLogger(private val maxZoom: Int, private val mapboxMap: w_2) : Function0<String> {
    /**
     * The map's value is truncated by toInt, e.g. 19.8 logs as 19.
     */
    override operator fun invoke() =
        "setMaxZoom == maxZoom=$maxZoom, currentMaxZoom=${mapboxMap.i().toInt()}"
}
