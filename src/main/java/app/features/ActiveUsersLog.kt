package app.features

/**
 * Debug line posted when the features screen receives the active users.
 */
class ActiveUsersLog(private val users: String) : () -> Any {
    override fun invoke(): Any = "activeUsers $users"
}
