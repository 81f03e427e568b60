/*
 * Builds a log message listing each action's title text, resolved through the fragment, so the
 * fragment must be attached when the message is built.
 */
package app.callbacks2

import app.feature3.ActionItem

class SetButtonsLogAction(
    private val actions: List<ActionItem>,
    private val fragment: BottomNavFragment
) : (() -> Any) {
    override fun invoke(): Any {
        return "setButtons: action=${
            actions.map {
                fragment.getString(it.title)
            }
        }"
    }
}
