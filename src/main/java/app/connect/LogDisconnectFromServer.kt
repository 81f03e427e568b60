/*
 * A lazy log-message supplier that returns fixed text naming the disconnect-from-server step.
 */
package app.connect

internal object LogDisconnectFromServer : () -> Any {
    override fun invoke(): Any = "disconnectFromServer"
}
