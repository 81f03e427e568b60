/*
 * Formats the user list, via its toString, into an init log line.
 */
package ptv.call.video

import app.config.UserProfile2

internal class InitUsersLog(private val users: List<UserProfile2>) : (() -> Any) {
    override fun invoke() = "init users=$users"
}
