/*
 * Reloads the current channel with loadUnreadItems(false); the snackbar dispatches it on swipe or
 * timeout.
 */
package app.circleanim

import app.history.ChannelController

internal object ResetFilter : (ChannelController) -> Unit {
    override fun invoke(historyController: ChannelController) {
        historyController.manager.getCurrentChannel()!!.loadUnreadItems(false)
    }
}
