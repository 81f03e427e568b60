package waypoints

import app.mapping.Waypoint

/**
 * Keeps the waypoints received so far, keyed by id (a later one with the same id replaces the
 * earlier), and shows them on the attached view, if any.
 */
class WaypointPresenter {
    @JvmField
    val mWaypoints: MutableMap<Int, Waypoint> = LinkedHashMap()

    @JvmField
    var view: WaypointView? = null
}
