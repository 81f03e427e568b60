/*
 * Builds a log line for the start of multicast connection setup. It is tagged with the
 * connection's hash code and shows the configuration that was passed in.
 */
package app.connection2

import unnamed.ValueMappers

internal class MulticastInitLog(
    private val connection: MulticastConnection,
    private val config: ConnectionConfig
) : Function0<Any> {
    override fun invoke(): Any {
        return ValueMappers.newStringBuilder("MulticastConnection init@")
            .append(connection.hashCode()).append(" connectionConfig=")
            .append(config)
            .toString()
    }
}
