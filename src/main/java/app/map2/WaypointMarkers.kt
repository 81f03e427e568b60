/*
 * Turns a waypoint's points into osmdroid map markers, one for each point that is kept and built
 * without error. Each marker gets the waypoint icon tinted by the point's style colour, and the
 * point's label, detail and position.
 */
package app.map2

import android.graphics.Color
import android.graphics.PorterDuff
import app.mapping.Waypoint
import app.menu.ColorParser
import com.norvivex.flex.ptt100.R
import download.EventBus
import java.util.ArrayDeque
import org.osmdroid.views.MapView
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker

fun createWaypointMarkers(wp: Waypoint, mapView: MapView, skipZeros: Boolean): Collection<Marker> {
    val markers = ArrayDeque<Marker>()
    val points = wp.pointsRes
    if (points != null) {
        // With skipZeros set, a point is dropped only when latitude and longitude are both exactly
        // 0.0; for example (0.0, 12.5) is kept.
        points
            .filter { element ->
                !skipZeros ||(element.pointLatLng.lat != 0.toDouble() || element.pointLatLng.lng != 0.toDouble()
                )
            }
            .map {
                // Each point loads its own drawable, and the mutate below keeps one point's colour
                // filter from tinting the icons of the other points.
                Pair(it, mapView.context.resources.getDrawable(
                    R.drawable.ic_vect_waypoint,
                    null
                ))
            }
            .forEach {
                val element = it.first
                val drawable = it.second
                try {
                    val marker = Marker(mapView)
                    val icon = drawable?.mutate()
                    icon?.let { drawable ->
                        try {
                            // MULTIPLY tints the icon with the parsed colour; a colour that
                            // ColorParser rejects with IllegalArgumentException falls back to red.
                            drawable.setColorFilter(ColorParser.parseColor(element.pointStyle.color), PorterDuff.Mode.MULTIPLY)
                        } catch (e: IllegalArgumentException) {
                            drawable.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY)
                        }
                    }
                    marker.icon = icon
                    marker.title = element.pointLabel
                    marker.snippet = element.pointDetail
                    val latLng = element.pointLatLng
                    // Altitude is always set to 0.0.
                    marker.position = GeoPoint(latLng.lat, latLng.lng, 0.0)
                    if (marker.isInfoWindowShown) {
                        marker.closeInfoWindow()
                        marker.showInfoWindow()
                    }
                    markers.add(marker)
                } catch (e: Exception) {
                    // A failure while building one marker is only logged; that point is skipped
                    // and the remaining points still get markers.
                    EventBus.logWarn { "Unable to create marker: ${e.message}" }
                }
            }
    }
    // Empty when pointsRes is null or when every point was filtered out or failed.
    return markers
}
