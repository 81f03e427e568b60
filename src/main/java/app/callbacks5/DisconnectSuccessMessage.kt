/*
 * Supplies constant disconnect-success text as a no-argument function value.
 */
package app.callbacks5

object DisconnectSuccessMessage : Function0<Any?> {
    override fun invoke() = "disconnect success CHECK_CONN"
}
