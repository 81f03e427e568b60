/*
 * A () -> String log supplier that always returns the resetChanges action name.
 */
package app.actions

internal object ResetChangesName : () -> String {
    override fun invoke() = "resetChanges"
}
