/*
 * Formats a user's id and ptt state into an init log line.
 */
package ptv.call.video

import app.config.UserProfile2

private class InitPttLog(
    private val user: UserProfile2,
    private val pttState: Boolean
) : (() -> Any) {
    override fun invoke() = "init userId=${user.userId} pttState=$pttState"
}
