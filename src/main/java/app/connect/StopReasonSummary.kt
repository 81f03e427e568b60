/*
 * Builds a message with the current state and reason, read at each call; state X and reason Y give
 * "stopServiceOnDisconnect s=X r=Y".
 */
package app.connect

import app.connection3.ConnectionInfo
import unnamed.ValueMappers

class StopReasonSummary(private val connectionState: ConnectionInfo) : () -> Any {
    override fun invoke(): Any {
        return ValueMappers.newStringBuilder("stopServiceOnDisconnect s=")
            .append(connectionState.state
            )
            .append(" r=")
            .append(connectionState.reason)
            .toString()
    }
}
