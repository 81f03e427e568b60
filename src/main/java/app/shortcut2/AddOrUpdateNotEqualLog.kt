/*
 * Fixed lazy log text, used when addOrUpdate finds a changed shortcut.
 */
package app.shortcut2

object AddOrUpdateNotEqualLog : () -> String {
    override fun invoke(): String {
        return "addOrUpdate not eq"
    }
}
