/*
 * Reloads the current channel with loadUnreadItems(true); the snackbar dispatches it on dismissals
 * other than swipe, timeout or its action.
 */
package app.circleanim

import app.history.ChannelController

object SetFilterMissed : (ChannelController) -> Unit {
    override fun invoke(historyController: ChannelController) {
        historyController.manager.getCurrentChannel()!!.loadUnreadItems(true)
    }
}
