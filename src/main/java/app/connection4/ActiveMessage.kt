/*
 * Supplies the fixed log text for the active state when invoked.
 */
package app.connection4

object ActiveMessage : () -> String {
    override fun invoke() = "active"
}
