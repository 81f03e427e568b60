/*
 * Reports MAPBOX as the map type and exposes the wrapped Mapbox MapView as a plain View.
 */
package app.map6

import android.view.View
import com.mapbox.mapboxsdk.maps.MapView
import com.norvivex.flex.AppLog

class MapboxMapViewProvider(private val mapView: MapView) : MapViewProvider {
    override fun getMapType() = AppLog.MapProvider.MAPBOX
    override fun getMapView(): View = mapView
}
