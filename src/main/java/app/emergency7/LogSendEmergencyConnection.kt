/*
 * Log text holding the connection state, read from getState at invoke time.
 */
package app.emergency7

import app.connection3.ConnectionInfo

class LogSendEmergencyConnection(private val connectionState: ConnectionInfo) : () -> Any {
    override fun invoke() = "sendEmergency connectionState=${connectionState.getState()}"
}
