/*
 * Builds waypoint-creation error text; it shows null when the response or its message is null.
 */
package app.route

import app.mapping.WaypointsResponse

class WaypointErrorMessage(private val response: WaypointsResponse?) : () -> String {
  override fun invoke(): String = "Error creating a waypoint: ${response?.message}"
}
