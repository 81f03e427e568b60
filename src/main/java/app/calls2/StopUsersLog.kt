/*
 * Formats a stop event with the stopping user's id, which prints null when there is no user, and
 * every call user's id.
 */
package app.calls2

import app.config.UserProfile2

internal class StopUsersLog(
    private val state: UserStateEvent,
    private val users: List<UserProfile2>
) : () -> String {
    override fun invoke(): String {
        return "SS EventStop userId=${state.user?.userId} users=${users.map { it.userId }}"
    }
}
