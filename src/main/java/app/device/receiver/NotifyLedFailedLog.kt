/*
 * Builds the notifyLed failure log text from the exception's string form when invoked.
 */
package app.device.receiver

internal class NotifyLedFailedLog(private val exception: Exception) : () -> String {
    override fun invoke(): String {
        return "notifyLed failed: $exception"
    }
}
