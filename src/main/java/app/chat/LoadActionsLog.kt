/*
 * Builds a log line with the number of actions that were loaded.
 */
package app.chat

import app.feature3.ActionItem

class LoadActionsLog(private val actions: ArrayList<ActionItem>) : () -> String {
    override fun invoke() = "loadActionsFromAllFeature size=${actions.size}"
}
