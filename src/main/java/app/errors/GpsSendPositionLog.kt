/*
 * Builds, when invoked, a debug line reporting the GPS result value for a current-position send.
 */
package app.errors

import indoor.model.IndoorPositionContentCover
import indoor.model.IndoorResult

internal class GpsSendPositionLog(
    private val gpsPosition: IndoorResult<IndoorPositionContentCover>
) : Function0<String> {
    override fun invoke(): String {
        return "gpsLocatingCase sendCurrentPositionUpdate: ${gpsPosition.value}"
    }
}
