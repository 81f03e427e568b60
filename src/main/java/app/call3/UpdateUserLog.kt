/*
 * Builds, only when invoked, a log line with the channel id, user id, session and hasSession flag
 * taken straight from a received UserState message.
 */
package app.call3

import com.norvivex.flex.NorvivexProto

internal class UpdateUserLog(private val msg: NorvivexProto.UserState) : Function0<Any?> {
    override fun invoke(): Any? {
        return "updateUser expected channelId=${msg.channelId} userId=${msg.userId} session=${msg.session} hasSession=${msg.hasSession()}"
    }
}
