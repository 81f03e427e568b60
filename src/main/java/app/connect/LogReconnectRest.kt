/*
 * A lazy log-message supplier that returns fixed text naming the reconnectRest step.
 */
package app.connect

internal object LogReconnectRest : () -> Any {
    override fun invoke(): Any = "reconnectRest"
}
