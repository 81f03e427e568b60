/*
 * Returns "showExistsCallRequest", which CallRequestView.showCallRequestUpdate logs through
 * EventBus.
 */
package app.ui.listeners2

internal object ShowExistsEvent : () -> Any
{
    override fun invoke(): Any = "showExistsCallRequest"
}
