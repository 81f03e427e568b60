/*
 * Builds a log line for a multicast connection that has finished setting up. The connection is
 * tagged with its hash code, in the same form MulticastInitLog uses, so start and finish lines can
 * be paired. Port, group, local address (under the session label), name and group address follow.
 */
package app.connection2

import unnamed.ValueMappers

internal class MulticastCompleteLog(private val connection: MulticastConnection) : Function0<Any> {
    override fun invoke(): Any {
        return ValueMappers.newStringBuilder("MulticastConnection init@")
            .append(connection.hashCode()).append(" complete: port=")
            .append(connection.port)
            .append(
                ", group="
            )
            .append(connection.multicastGroup)
            .append(", session=")
            .append(connection.localIp)
            .append(", name=")
            .append(connection.name)
            .append(", groupAddress=")
            .append(
                connection.groupAddress
            )
            .toString()
    }
}
