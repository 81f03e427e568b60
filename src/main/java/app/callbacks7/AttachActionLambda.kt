package app.callbacks7

import app.feature3.ActionModeController
import app.feature3.FeatureListener
import app.circleanim.HistoryView
import unnamed.ActionDispatcher2

class AttachActionLambda(
    private val view: HistoryView,
    private val owner: HistoryListPresenter
) : () -> Unit {
    override fun invoke() {
        with(owner) {
            view.setHistoryAdapter(historyData)
            // Forces a reload when updateRequired is set or the adapter data is empty.
            loadItems(view, updateRequired || historyData.getAllItemCount() == 0)
        }
        with(owner) {
            // With no activity, the adapter is set but actionMode keeps its previous value.
            val parentActivity = view.activityHost ?: return
            if (parentActivity !is FeatureListener) {
                error("Parent activity does not implement 'OnActionCallback'")
            }
            // An inactive activity leaves actionMode null, so host.actionMode?.refresh() does nothing.
            actionMode = if (!parentActivity.isActive()) {
                null
            } else {
                ActionModeController(
                    parentActivity,
                    ActionCallbackBridge(parentActivity, this),
                    ActionDispatcher2(this, 25)
                )
            }
        }
    }
}
