package ptv.call.video

import app.config.UserProfile

/**
 * Prints the whole users list, so long lists give long log lines.
 */
private class InitUsersLog(private val users: List<UserProfile>) : (() -> Any) {
    override fun invoke() = "init users=$users"
}
