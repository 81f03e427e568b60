/*
 * Formats a user's id and mic state into an init log line.
 */
package ptv.call.video

import app.config.UserProfile2

private class InitMicLog(
    private val user: UserProfile2,
    private val micState: Boolean
) : (() -> Any) {
    override fun invoke() = "init userId=${user.userId} micState $micState"
}
