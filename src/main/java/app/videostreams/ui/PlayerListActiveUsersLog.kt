package app.videostreams.ui

/**
 * Debug line posted when the player screen receives the active users.
 */
class PlayerListActiveUsersLog(private val users: List<Int?>) : () -> Any {
    override fun invoke(): Any = "player listActiveUsers $users"
}
