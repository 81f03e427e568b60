/*
 * Formats an init log line with the user's userId and the camera flag.
 */
package app.callbacks6

import app.config.UserProfile2

class LogInitCamera(private val user: UserProfile2, private val cameraOn: Boolean) : Function0<String> {
    override fun invoke(): String =  "init userId=${user.userId} cameraState $cameraOn"
}
