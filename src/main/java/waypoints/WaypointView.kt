package waypoints

import app.mapping.Waypoint

/**
 * Shows the waypoints of the map.
 */
interface WaypointView {
    fun showWaypoints(waypoints: List<Waypoint>)
}
