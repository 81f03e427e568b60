/*
 * Returns "showEmptyCallRequest", which CallRequestView.showPriorityDisabled logs through
 * EventBus.
 */
package app.ui.listeners2

internal object ShowEmptyEvent : () -> Any
{
    override fun invoke(): Any = "showEmptyCallRequest"
}
