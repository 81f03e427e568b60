/*
 * Returns "showUpdateCallRequest", which CallRequestView.showPriorityEnabled logs through
 * EventBus.
 */
package app.ui.listeners2

internal object ShowUpdateEvent : () -> Any
{
    override fun invoke(): Any = "showUpdateCallRequest"
}
