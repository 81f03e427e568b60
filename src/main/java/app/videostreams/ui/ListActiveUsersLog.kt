package app.videostreams.ui

/**
 * Debug line posted when the capture screen receives the active users.
 */
class ListActiveUsersLog(private val users: List<Int?>) : () -> Any {
    override fun invoke(): Any = "listActiveUsers $users"
}
