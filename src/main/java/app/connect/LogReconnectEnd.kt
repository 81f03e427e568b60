/*
 * A lazy log-message supplier that returns fixed text marking the end of a reconnect.
 */
package app.connect

internal object LogReconnectEnd : () -> Any {
    override fun invoke(): Any = "reconnect end"
}
