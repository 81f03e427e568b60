/*
 * Builds log text for a failed reconnect: the exception's message, then the numeric reason passed
 * in.
 */
package app.connection2

import unnamed.ValueMappers

internal class ReconnectFailedReasonLog(private val error: Exception, private val reason: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        return ValueMappers.newStringBuilder("StateReconnecting failed: ").append(error.message)
            .append(" reason ->")
            .append(reason)
            .toString()
    }
}
