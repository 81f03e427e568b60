/*
 * Builds a log line of the initial camera target, bearing and zoom only when invoked; null values
 * print as "null".
 */
package app.map7

import com.mapbox.mapboxsdk.geometry.LatLng

class MapInitLogger(private val latLng: LatLng?, private val bearing: Double?, private val zoom: Double) :
    Function0<String> {
    override operator fun invoke() =
        "initMapView == latLon=$latLng, bearing=$bearing, zoom=$zoom"
}
