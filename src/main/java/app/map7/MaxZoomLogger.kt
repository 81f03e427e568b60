/*
 * Builds a log line of the requested max zoom against the map's current max zoom, truncated to
 * Int.
 */
package app.map7

import com.mapbox.mapboxsdk.maps.MapboxMap

class MaxZoomLogger(private val maxZoom: Int, private val mapboxMap: MapboxMap) : Function0<String> {
    override operator fun invoke() =
        "setMaxZoom == maxZoom=$maxZoom, currentMaxZoom=${mapboxMap.maxZoomLevel.toInt()}"
}
