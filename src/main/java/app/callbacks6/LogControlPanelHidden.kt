/*
 * Constant log message recording that the control panel visibility flag became false.
 */
package app.callbacks6

object LogControlPanelHidden : Function0<String> {
    override fun invoke(): String = "onUserInteraction: _controlPanelVisible -> false"
}
