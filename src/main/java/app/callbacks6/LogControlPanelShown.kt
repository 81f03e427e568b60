/*
 * Constant log message recording that the control panel visibility flag became true.
 */
package app.callbacks6

object LogControlPanelShown : Function0<String> {
    override fun invoke(): String = "onUserInteraction: _controlPanelVisible -> true"
}
