package app.polylines

import android.graphics.Color
import app.mapping.Waypoint
import app.menu.ColorParser
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Polyline

/**
 * Builds the osmdroid line of a waypoint route from its line points and line style.
 */
object WaypointPolylines {

    /**
     * With skipZeros, points at (0, 0) are left out, as createWaypointMarkers does for the markers.
     * A colour that does not parse draws the line red.
     */
    fun create(route: Waypoint, skipZeros: Boolean): Polyline {
        val line = route.lineRes ?: Waypoint.WaypointLine()
        val polyline = Polyline()
        polyline.setPoints(
            line.latlngs
                .filter { !skipZeros || it.lat != 0.0 || it.lng != 0.0 }
                .map { GeoPoint(it.lat, it.lng) }
        )
        polyline.outlinePaint.color = try {
            ColorParser.parseColor(line.style.color ?: "")
        } catch (e: IllegalArgumentException) {
            Color.RED
        }
        if (line.style.weight > 0) {
            polyline.outlinePaint.strokeWidth = line.style.weight.toFloat()
        }
        return polyline
    }
}
