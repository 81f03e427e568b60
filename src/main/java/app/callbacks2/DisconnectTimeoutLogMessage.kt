/*
 * Lazily supplies fixed log text for a disconnect caused by a connecting timeout.
 */
package app.callbacks2

object DisconnectTimeoutLogMessage : () -> String {
    override fun invoke() = "disconnectByConnectingTimeout apply"
}
