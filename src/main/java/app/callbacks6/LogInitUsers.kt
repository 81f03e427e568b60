/*
 * Formats an init log line listing the users through the list's toString.
 */
package app.callbacks6

import app.config.UserProfile2

class LogInitUsers(private val users: List<UserProfile2>) : Function0<String> {
    override fun invoke(): String = "init users=$users"
}
