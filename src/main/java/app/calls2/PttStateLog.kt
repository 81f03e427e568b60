/*
 * Formats an item from the ptt state stream with its flag and the user's id.
 */
package app.calls2

import app.config.UserProfile2

internal class PttStateLog(private val ptt: Boolean, private val user: UserProfile2) : () -> String {
    override fun invoke(): String = "HANDLER pttStateObservable ptt=$ptt userId=${user.userId}"
}
