/*
 * A lazy log-message supplier that returns fixed text marking the end of reconnectRest.
 */
package app.connect

internal object LogReconnectRestEnd : () -> Any {
    override fun invoke(): Any = "reconnectRest end"
}
