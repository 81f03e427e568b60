package app.call.events

import app.statetimer.log.State
import io.reactivex.functions.Consumer
import logging.logDebug

/**
 * Receives the session states while the PTVM feature is enabled (kind 17,
 * PtvMCallPresenter.initialize): each state is logged by its class name, as the PTV presenter
 * does.
 */
class CallActionDispatcher(
    private val presenter: PtvMCallPresenter,
    private val kind: Int
) : Consumer<State> {
    override fun accept(state: State) {
        logDebug(StateLogger(state))
    }
}
