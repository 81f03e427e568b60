package app.dispatch7

import app.state.ArmState

/**
 * Debug line with the arm state bound to the view.
 */
class BindViewStateMessage(private val state: ArmState) : () -> Any {
    override fun invoke(): Any = "bindView state=$state"
}
