package app.connection

/**
 * Logs one connection state code as it is checked.
 */
class ConnectionStateLog(private val state: Int) : Function0<Any?> {
    override fun invoke() = "connection state=$state"
}
