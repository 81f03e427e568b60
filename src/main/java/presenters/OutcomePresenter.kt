package presenters

import app.listing.OutcomeDialog
import outcomes.OutcomeEvent

/**
 * Presenter of an outcome dialog: it keeps the latest event of the running operation, and once the
 * operation has ended it is reset and the listener gets the outcome (TaskDispatcher kind 1).
 */
class OutcomePresenter {

    @JvmField
    var listener: OutcomeDialog.Listener? = null

    /** The latest event of the running operation, null when none runs. */
    var currentEvent: OutcomeEvent? = null
        private set

    fun show(event: OutcomeEvent) {
        currentEvent = event
    }

    fun resetState() {
        currentEvent = null
    }
}
