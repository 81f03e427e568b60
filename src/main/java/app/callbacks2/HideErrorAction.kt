/*
 * Returns the fixed text hideError each time it is invoked.
 */
package app.callbacks2

object HideErrorAction : () -> String {
    override fun invoke(): String = "hideError"
}
