/*
 * A lazy log-message supplier that returns fixed text naming the reconnect step.
 */
package app.connect

internal object LogReconnect : () -> Any {
    override fun invoke(): Any = "reconnect"
}
