/*
 * Lazily builds a log message containing the holder's current state when invoked.
 */
package app.multisend

import app.selection2.StateHolder

internal class ToggleSelectionMessage(private val source: StateHolder) : Function0<Any>{

    override fun invoke(): Any = " toggleItemsSelection ${source.state}"
}
