/*
 * Supplies the fixed log text "clearSelection" as a string-producing function.
 */
package app.beacon

internal object ClearSelectionLog : () -> String {

    override fun invoke() = "clearSelection"
}
