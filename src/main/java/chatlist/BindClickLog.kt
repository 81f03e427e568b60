/*
 * Supplies a fixed log text for binding a row's click handler.
 */
package chatlist

object BindClickLog : () -> Any {
    override fun invoke(): Any = "bind onClick"
}
