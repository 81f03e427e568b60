/*
 * Builds the log text for a visibility toggle, including the group's enabled flag.
 */
package app.filter

import app.selection2.ClassBinding

class ToggleItemsVisibilityLambda(private val group: ClassBinding) : () -> String {
    override fun invoke(): String = "toggleItemsVisibility ${group.enabled}"
}
