/*
 * Lazily builds a log message with the binding's enabled flag.
 */
package app.multisend

import app.selection2.ClassBinding

internal class ToggleVisibilityMessage(private val state: ClassBinding) : Function0<Any>{

    override fun invoke(): Any = "toggleItemsVisibility ${state.enabled}"
}
