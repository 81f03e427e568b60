/*
 * Like the plain connection log but tagged lwp; getState is read on invoke.
 */
package app.emergency7

import app.connection3.ConnectionInfo

class LogSendEmergencyLwpConnection(private val connectionState: ConnectionInfo) : () -> Any {
    override fun invoke() = "sendEmergency lwp connectionState=${connectionState.getState()}"
}
