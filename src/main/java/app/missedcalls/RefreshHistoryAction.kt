/*
 * Reloads journal page itemIndex through the holder's journal manager, unless the index is -1 or
 * the manager is null. It then always passes the same index to HistoryItemRemover through a
 * ChannelController feature wrapper.
 */
package app.missedcalls

import app.feature3.FeatureWrapper
import app.history.ChannelController

class RefreshHistoryAction(
    val itemIndex: Int,
    val holder: CallState
) : () -> Unit {
    override fun invoke() {
        if (itemIndex != -1) {
            holder.journalManager?.reloadPage(itemIndex)
        }
        FeatureWrapper(ChannelController::class.java)
            .withFeature(HistoryItemRemover(itemIndex))
    }
}
