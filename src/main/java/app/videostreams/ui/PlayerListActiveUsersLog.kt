package app.videostreams.ui

import app.config.UserProfile2

/**
 * Debug line posted when the player screen receives the active users.
 */
class PlayerListActiveUsersLog(private val users: List<Pair<UserProfile2, Boolean>>) : () -> Any {
    override fun invoke(): Any = "player listActiveUsers $users"
}
