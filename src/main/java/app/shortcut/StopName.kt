/*
 * A function object that always returns the fixed "stop" name.
 */
package app.shortcut

object StopName : () -> String {
    override fun invoke() = "stop"
}
