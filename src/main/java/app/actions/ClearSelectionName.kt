/*
 * A () -> String log supplier that always returns the clearSelection action name.
 */
package app.actions

internal object ClearSelectionName : () -> String {
    override fun invoke() = "clearSelection"
}
