package overlay

import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polygon

/**
 * A filled osmdroid polygon that also keeps the class name given in its zone's style.
 */
class PolygonOverlay(mapView: MapView) : Polygon(mapView) {
    var className: String? = null
}
