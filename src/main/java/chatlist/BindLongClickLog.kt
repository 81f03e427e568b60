/*
 * Supplies log text for a long-click binding, including the selection flag.
 */
package chatlist

class BindLongClickLog(val selected: Boolean) : () -> Any {
    override fun invoke(): Any = "bind onLongClick selected=" + selected
}
