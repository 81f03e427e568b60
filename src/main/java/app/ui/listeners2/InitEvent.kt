/*
 * Returns the string "init", which CallRequestView logs through EventBus at construction.
 */
package app.ui.listeners2

internal object InitEvent : () -> Any
{
    override fun invoke(): Any = "init"
}
