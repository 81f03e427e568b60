/*
 * Collects waypoint details in order and turns them into one Waypoint for the map. The list starts
 * with a single default entry, so index 0 and lastIndex are valid while nothing removes from it.
 * addPoint appends entries, isLastLocationValid checks the newest one, and buildRoute chooses
 * between a lone marker and a joined line by the point count.
 */
package app.route

import android.graphics.Color
import android.location.Location
import app.mapping.Waypoint
import util.colorToHex

class RouteBuilder {
    /**
     * buildRoute reads points[0], so this list must keep at least one entry; the public mutable
     * list lets callers break that.
     */
    val points: MutableList<WaypointDetails> = mutableListOf(WaypointDetails())

    /**
     * For the initial single point this is 0, which buildRoute treats as the lone-marker case.
     */
    val lastIndex: Int
        get() = points.size - 1

    /**
     * Checks only the newest point, and a zero on either axis counts as invalid, e.g. lat 0.0 with
     * lon 10.0 returns false.
     */
    fun isLastLocationValid(): Boolean {
        val location: Location = points[lastIndex].location
        return location.latitude != 0.0 && location.longitude != 0.0
    }

    /**
     * Only the colour is set; every other field keeps WaypointDetails' defaults until changed
     * through points.
     */
    fun addPoint(color: Int) {
        points.add(WaypointDetails().apply {
            this.color = color
        })
    }

    // A single point becomes a lone marker; several points are also joined by a red line
    fun buildRoute(): Waypoint {
        // The first point's title also names the whole line in both branches.
        val first = points[0]
        // The single-point result has no pointNum and a line with only a name and no coordinates.
        return if (lastIndex == 0) {
            Waypoint(
                lineRes = Waypoint.WaypointLine(first.title),
                pointsRes = arrayListOf(
                    Waypoint.PointElement(
                        pointName = first.title,
                        pointLatLng = Waypoint.LatLng(first.location.latitude, first.location.longitude),
                        pointLabel = first.title,
                        pointDetail = first.description,
                        pointIcon = Waypoint.PointIcon(color = first.color),
                        pointStyle = Waypoint.PointStyle(color = colorToHex(first.color))
                    )
                )
            )
        } else {
            // The line follows list order, and each marker gets its list index as pointNum, e.g. three
            // points get 0, 1 and 2.
            Waypoint(
                lineRes = Waypoint.WaypointLine(
                    name = first.title,
                    latlngs = points.map { waypointDetails ->
                        Waypoint.LatLng(waypointDetails.location.latitude, waypointDetails.location.longitude)
                    },
                    style = Waypoint.Style(
                        stroke = true,
                        color = colorToHex(Color.RED),
                        weight = 5.0,
                        opacity = 0.5,
                        fillColor = colorToHex(Color.RED),
                        fillOpacity = 0.2,
                        className = "1616588168157"
                    ),
                ),
                pointsRes = points.mapIndexed { index, waypointDetails ->
                    Waypoint.PointElement(
                        pointNum = index,
                        pointName = waypointDetails.title,
                        pointLatLng = Waypoint.LatLng(waypointDetails.location.latitude, waypointDetails.location.longitude),
                        pointLabel = waypointDetails.title,
                        pointDetail = waypointDetails.description,
                        pointIcon = Waypoint.PointIcon(color = waypointDetails.color),
                        pointStyle = Waypoint.PointStyle(color = colorToHex(waypointDetails.color))
                    )
                }
            )
        }
    }
}
