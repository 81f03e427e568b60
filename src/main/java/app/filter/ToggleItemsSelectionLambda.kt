/*
 * Builds the log text for a selection toggle, including the holder's state.
 */
package app.filter

import app.selection2.StateHolder

class ToggleItemsSelectionLambda(private val item: StateHolder) : () -> String {
    override fun invoke(): String = " toggleItemsSelection ${item.state}"
}
