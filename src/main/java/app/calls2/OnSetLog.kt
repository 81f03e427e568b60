/*
 * Formats the onSet log line with user IDs only, so an empty user list prints as [].
 */
package app.calls2

import app.config.UserProfile2

internal class OnSetLog(private val users: List<UserProfile2>, private val outgoing: Boolean) : Function0<String> {
    override fun invoke(): String = "SS onSet users=${users.map { it.userId }} outgoing=$outgoing"
}
