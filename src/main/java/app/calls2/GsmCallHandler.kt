/*
 * On a GSM call event, logs it and resets the call with the stored users; the event is not read.
 */
package app.calls2

import app.config.UserProfile2

internal class GsmCallHandler(private val controller: PtvmCallManager, private val users: List<UserProfile2>) : (NoopEventB) -> Unit {
    override fun invoke(event: NoopEventB) {
        controller.log(LogOcGsmCall)
        controller.resetCallWithUsers(users)
    }
}
