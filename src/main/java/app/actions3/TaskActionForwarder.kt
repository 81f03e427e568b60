/*
 * Forwards action-menu state changes and calls to the owner fragment's activity, which must
 * implement FeatureListener or the cast throws. After a state change it also refreshes the owner's
 * action controller.
 */
package app.actions3

import app.feature3.ActionItem
import app.feature3.FeatureListener
import app.feature3.MenuVisibility
import ptt3.TextSource

class TaskActionForwarder(
    private val owner: IssueDetailsFragment
) : FeatureListener {

    override fun isActive(): Boolean = true

    override fun onUpdate(visibility: MenuVisibility) {
    }

    override fun onStateChanged(item: ActionItem) {
        (owner.activity as FeatureListener).onStateChanged(item)
        owner.actionController?.refresh()
    }

    override fun onCall(source: TextSource) {
        (owner.activity as FeatureListener).onCall(source)
    }
}
