/*
 * Forwards action-mode state changes from a controller to the hosting activity, then refreshes the
 * presenter's action mode so it reflects them.
 */
package app.callbacks7

import app.feature3.ActionItem
import app.feature3.FeatureListener
import app.feature3.MenuVisibility
import androidx.appcompat.app.AppCompatActivity
import ptt3.TextSource

class ActionCallbackBridge(
    private val activity: AppCompatActivity,
    private val host: HistoryListPresenter
) : FeatureListener {
    /**
     * Call and visibility notifications are accepted and dropped with no effect.
     */
    override fun onCall(text: TextSource?) {}
    override fun onUpdate(visibility: MenuVisibility?) {}
    /**
     * The activity must implement FeatureListener; after it is notified, the host's action mode
     * refreshes.
     */
    override fun onStateChanged(action: ActionItem?) {
        (activity as FeatureListener).onStateChanged(action)
        host.actionMode?.refresh()
    }

    override fun isActive(): Boolean {
        return true
    }
}
