/*
 * A no-argument function object that always returns "onTileProgressClick".
 */
package app.ui.listeners2

internal object OnTileProgressClickEvent : () -> Any
{
    override fun invoke(): Any = "onTileProgressClick"
}
