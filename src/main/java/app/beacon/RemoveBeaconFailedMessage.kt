/*
 * Formats a failure log line from the error message, which prints as "null" when absent.
 */
package app.beacon

class RemoveBeaconFailedMessage(val error: Throwable) : () -> String {
    override fun invoke(): String = "removeBeacon failed: ${error.message}"
}
