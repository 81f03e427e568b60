/*
 * Formats an init log line with the user's userId and the microphone flag.
 */
package app.callbacks6

import app.config.UserProfile2

class LogInitMic(private val user: UserProfile2, private val micOn: Boolean) : Function0<String> {
    override fun invoke(): String = "init userId=${user.userId} micState $micOn"
}
