/*
 * Sends a mic state change to the call's other users. It logs the send and keeps every user that
 * is not equal to the current user. It then calls micOn for each kept user's id when the payload's
 * allowed flag is set, and micOff otherwise.
 */
package app.calls2

import app.config.UserProfile2

internal class ApplyUsersFilterHandler(private val controller: PtvmCallManager, private val users: List<UserProfile2>) : (CallPayload) -> Unit {
    override fun invoke(payload: CallPayload) {
        controller.log(LogSsSendMic)
        // Everyone except the current user receives the mic state change
        val receivers = mutableListOf<UserProfile2>()
        for (entry in users) {
            if (entry != controller.getCurrentUser()) {
                receivers.add(entry)
            }
        }
        for (user in receivers) {
            if (payload.allowed) {
                controller.handler.callNotificationRepository.micOn(user.userId)
            } else {
                controller.handler.callNotificationRepository.micOff(user.userId)
            }
        }
    }
}
