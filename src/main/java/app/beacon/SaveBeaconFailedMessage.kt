/*
 * Formats a failure log line from the error message, which prints as "null" when absent.
 */
package app.beacon

class SaveBeaconFailedMessage(val error: Throwable) : () -> String {
    override fun invoke(): String = "saveBeacon failed: ${error.message}"
}
