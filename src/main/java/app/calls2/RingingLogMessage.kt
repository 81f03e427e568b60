/*
 * Logs a ringing event and whether its user is among the receivers, e.g. allowed=true.
 */
package app.calls2

import app.config.UserProfile2

class RingingLogMessage(
    private val receivers: List<UserProfile2>,
    private val event: PingUserPayload
) : () -> String {
    override fun invoke(): String = "OC EventRinging allowed=${receivers.contains(event.user)}"
}
