/*
 * Builds the log line for a ping canceled by timeout, listing the users' ids.
 */
package app.calls2

import app.config.UserProfile2

class PingCanceledLogMessage(private val users: List<UserProfile2>) : () -> String {
    override fun invoke(): String = "SS EventPing canceled by timeout users=${users.map { it.userId }}"
}
