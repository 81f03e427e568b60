/*
 * Fixed log text that ReceiverTimeoutAction writes before it cancels the receivers.
 */
package app.calls2

internal object AcceptTimeoutLog : () -> String {
    override fun invoke(): String = "OR EventAccept canceled by timeout"
}
