/*
 * A function object that always returns the fixed "clearCache" name.
 */
package app.shortcut

object ClearCacheName : () -> String {
    override fun invoke() = "clearCache"
}
