/*
 * Log line naming why a connection was lost, built when invoked.
 */
package app.callbacks2

import app.connection3.ConnectionInfo

class ConnectionLostLogMessage(val reason: ConnectionInfo.ConnectionReason) : () -> String {
    override fun invoke() = "connectionLost reason=$reason"
}
