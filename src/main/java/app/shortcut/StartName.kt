/*
 * A function object that always returns the fixed "start" name.
 */
package app.shortcut

object StartName : () -> String {
    override fun invoke() = "start"
}
