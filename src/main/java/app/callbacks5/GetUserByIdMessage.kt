/*
 * Supplies the constant text getUserById as a no-argument function.
 */
package app.callbacks5

object GetUserByIdMessage : Function0<Any?> {
    override fun invoke() = "getUserById"
}
