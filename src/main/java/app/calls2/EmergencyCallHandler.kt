/*
 * On an emergency call event, logs it and resets the call with the stored users; the event itself
 * is not read.
 */
package app.calls2

import app.config.UserProfile2

internal class EmergencyCallHandler(private val controller: PtvmCallManager, private val users: List<UserProfile2>) : (NoopEventA) -> Unit {
    override fun invoke(event: NoopEventA) {
        controller.log(LogOcEmergencyCall)
        controller.resetCallWithUsers(users)
    }
}
