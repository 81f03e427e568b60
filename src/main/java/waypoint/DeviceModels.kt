package waypoint

import app.mapping.Waypoint
import app.mapping.WaypointsResponse
import app.mapping.toModel
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointsResponseDto

/**
 * The waypoint conversions that app.mapping.ResultMapper applies to the server's replies.
 */
object DeviceModels {
    /**
     * The waypoints, message and success of a reply body.
     */
    @JvmStatic
    fun toWaypointsResponse(body: WaypointsResponseDto): WaypointsResponse =
        WaypointsResponse(body.waypoints.map { it.toModel() }, body.message, body.success)

    @JvmStatic
    fun toWaypoint(dto: WaypointDto): Waypoint = dto.toModel()
}
