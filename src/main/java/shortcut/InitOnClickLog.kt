/*
 * Supplies a fixed log message for a tap on the shortcut body.
 */
package shortcut

object InitOnClickLog : () -> Any {
    override fun invoke(): Any = "init onClick"
}
