package app.call.events

import app.config.UserProfile2
import io.reactivex.functions.Consumer
import logging.logDebug

/**
 * Receives the incoming PTVM calls that were rejected (kind 22, PtvMCallPresenter.initialize):
 * the rejection is only logged, as the PTV presenter does.
 */
class ViewActionReceiver(
    private val presenter: PtvMCallPresenter,
    private val kind: Int
) : Consumer<UserProfile2> {
    override fun accept(user: UserProfile2) {
        logDebug(IncomingCallRejectedInit)
    }
}
