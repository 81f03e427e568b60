/*
 * Removes the entry at itemId from the current channel's history data, doing nothing when either
 * the channel or its data is null.
 */
package app.missedcalls

import app.history.ChannelController

class HistoryItemRemover(val itemId: Int) : (ChannelController) -> Unit {
    override fun invoke(historyListFeature: ChannelController) {
        historyListFeature.manager.getCurrentChannel()?.historyData?.removeAt(itemId)
    }
}
