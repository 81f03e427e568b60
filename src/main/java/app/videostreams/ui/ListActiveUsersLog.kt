package app.videostreams.ui

import app.config.UserProfile2

/**
 * Debug line posted when the capture screen receives the active users.
 */
class ListActiveUsersLog(private val users: List<Pair<UserProfile2, Boolean>>) : () -> Any {
    override fun invoke(): Any = "listActiveUsers $users"
}
