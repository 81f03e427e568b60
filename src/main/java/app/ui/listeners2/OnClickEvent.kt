/*
 * A no-argument function object that always returns the string "onClick".
 */
package app.ui.listeners2

internal object OnClickEvent : () -> Any
{
    override fun invoke(): Any = "onClick"
}
