/*
 * A lazy log-message supplier that returns fixed text marking the end of a disconnect.
 */
package app.connect

internal object LogDisconnectEnd : () -> Any {
    override fun invoke(): Any = "disconnect end"
}
