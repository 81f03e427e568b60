/*
 * Puts one deleted history entry back: it pops it from deletedEntries, re-adds it to allItems and
 * displayed, sorts both and reports a one-row insertion at its new displayed position. The result
 * of takeDeleted(true) is then passed to addHistoryEntries, even when nothing was popped.
 */
package app.circleanim

import app.history.ChannelController

internal object RestoreDeletedEntry : (ChannelController) -> Unit {
    override fun invoke(historyController: ChannelController) {
        val historyListPresenter = historyController.manager.getCurrentChannel()!!
        val historyData = historyListPresenter.historyData
        if (!historyData.deletedEntries.isEmpty()) {
            val undeletedEntry = historyData.deletedEntries.pop()
            historyData.allItems.add(undeletedEntry)
            historyData.displayed.add(undeletedEntry)
            historyData.displayed.sort()
            historyData.allItems.sort()
            // Looked up after both sorts, so the index reflects the entry's final place in
            // displayed.
            val insertIndex = historyData.displayed.indexOf(undeletedEntry)
            historyData.notifyItemRangeInserted(insertIndex, 1)
        }
        historyListPresenter.addHistoryEntries(
            historyListPresenter.historyData.takeDeleted(true)
        )
    }
}
