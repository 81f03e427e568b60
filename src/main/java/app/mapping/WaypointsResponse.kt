/*
 * Domain waypoint result; by default it has an empty list and a null message and success.
 */
package app.mapping

data class WaypointsResponse(
        val waypoints: List<Waypoint> = emptyList(),
        val message: String? = null,
        val success: Boolean? = null
)
