/*
 * Logs IdleStateEvent handling with the remaining users, shown by their userId values.
 */
package app.calls2

import app.config.UserProfile2

class SendPttOffLogMessage(private val users: List<UserProfile2>) : () -> String {
    override fun invoke(): String = "SS SendPttOff users=${users.map { it.userId }}"
}
