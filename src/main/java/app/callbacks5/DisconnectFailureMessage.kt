/*
 * Builds disconnect-failure log text on invoke; a null message prints "null".
 */
package app.callbacks5

class DisconnectFailureMessage(error: Throwable) : Function0<Any?> {
    private val error: Throwable

    init {
        this.error = error
    }

    override fun invoke(): String = "disconnect failed CHECK_CONN: " + this.error.message
}
