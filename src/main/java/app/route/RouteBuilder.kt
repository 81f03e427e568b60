package app.route

import android.graphics.Color
import android.location.Location
import app.mapping.Waypoint
import util.Disposables

/**
 * The list starts with one blank point and has no removal, so points[0] and lastIndex are always
 * valid.
 */
class RouteBuilder {
    private val points: MutableList<WaypointDetails> = mutableListOf(WaypointDetails())

    private val lastIndex: Int
        get() = points.size - 1

    fun isLastLocationValid(): Boolean {
        val location: Location = points[lastIndex].location
        // A last point whose latitude or longitude is exactly 0.0 counts as unset, so spots on the
        // equator or prime meridian are rejected.
        return location.latitude != 0.0 && location.longitude != 0.0
    }

    fun addPoint(color: Int) {
        // The new point becomes the last one, so isLastLocationValid checks it next.
        points.add(WaypointDetails().apply {
            this.color = color
        })
    }

    // A single point becomes a lone marker; several points are also joined by a red line
    fun buildRoute(): Waypoint {
        val first = points[0]
        return if (lastIndex == 0) {
            Waypoint(
                road = Waypoint.WaypointLine(first.title),
                data = arrayListOf(
                    Waypoint.PointElement(
                        caption = first.title,
                        point = Waypoint.LatLng2(first.location.latitude, first.location.longitude),
                        id = first.title,
                        descr = first.description,
                        pointIcon = Waypoint.PointIcon(color = first.color),
                        pointStyle = Waypoint.PointStyle(color = Disposables.toHexColor(first.color))
                    )
                )
            )
        } else {
            // The line follows list order, and each marker gets its list index as uri, e.g. three
            // points get 0, 1 and 2.
            Waypoint(
                road = Waypoint.WaypointLine(
                    caption = first.title,
                    line = points.map { waypointDetails ->
                        Waypoint.LatLng2(waypointDetails.location.latitude, waypointDetails.location.longitude)
                    },
                    lineStyle = Waypoint.Style(
                        primitive = true,
                        line = Disposables.toHexColor(Color.RED),
                        lineWidth = 5.0,
                        strokeWidth = 0.5,
                        fill = Disposables.toHexColor(Color.RED),
                        fillAlpha = 0.2,
                        id = "1616588168157"
                    ),
                ),
                data = points.mapIndexed { index, waypointDetails ->
                    Waypoint.PointElement(
                        uri = index,
                        caption = waypointDetails.title,
                        point = Waypoint.LatLng2(waypointDetails.location.latitude, waypointDetails.location.longitude),
                        id = waypointDetails.title,
                        descr = waypointDetails.description,
                        pointIcon = Waypoint.PointIcon(color = waypointDetails.color),
                        pointStyle = Waypoint.PointStyle(color = Disposables.toHexColor(waypointDetails.color))
                    )
                }
            )
        }
    }
}
