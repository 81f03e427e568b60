/*
 * Formats the SendPttOn log line with the users' IDs only, not their full profiles.
 */
package app.calls2

import app.config.UserProfile2

internal class SendPttOnLog(private val users: List<UserProfile2>) : Function0<String> {
    override fun invoke(): String = "SS SendPttOn users=${users.map { it.userId }}"
}
