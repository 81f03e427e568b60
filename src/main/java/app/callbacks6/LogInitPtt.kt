/*
 * Formats an init log line with the user's userId and the ptt flag.
 */
package app.callbacks6

import app.config.UserProfile2

class LogInitPtt(private val user: UserProfile2, private val pttState: Boolean) : Function0<String> {
    override fun invoke(): String = "init userId=${user.userId} pttState=$pttState"
}
