/*
 * Formats a user's id and camera state into an init log line when invoked.
 */
package ptv.call.video

import app.config.UserProfile2

private class InitCameraLog(
    private val user: UserProfile2,
    private val cameraState: Boolean
) : (() -> Any) {
    override fun invoke() = "init userId=${user.userId} cameraState $cameraState"
}
