/*
 * A lazy log-message supplier that returns fixed text marking the start of a reconnect.
 */
package app.connect

internal object LogReconnectBegin : () -> Any {
    override fun invoke(): Any = "reconnect begin"
}
