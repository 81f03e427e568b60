/*
 * Builds "SM " plus the connection's current state at each call.
 */
package app.connect

import app.connection3.ConnectionInfo

class StateSummaryLambda(private val stateSource: ConnectionInfo) : () -> Any {
    override fun invoke(): Any {
        return "SM " + stateSource.state
    }
}
