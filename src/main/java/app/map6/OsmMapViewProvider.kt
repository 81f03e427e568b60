/*
 * Reports OSM as the map type and returns the wrapped osmdroid MapView as a View.
 */
package app.map6

import android.view.View
import com.norvivex.flex.AppLog
import org.osmdroid.views.MapView

class OsmMapViewProvider(private val mapView: MapView) : MapViewProvider {
    override fun getMapType() = AppLog.MapProvider.OSM
    override fun getMapView(): View = mapView
}
