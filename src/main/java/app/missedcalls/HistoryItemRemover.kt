package app.missedcalls

import app.history.HistoryController

/**
 * A function object so it can be handed to FeatureWrapper.withFeature to remove one history entry
 * by id.
 */
class HistoryItemRemover(val itemId: Int) : (HistoryController) -> Unit {
    override fun invoke(historyListFeature: HistoryController) {
        historyListFeature.manager.removeItem(itemId)
    }
}
