/*
 * Builds a text label for a failed beacon scan, adding the exception message.
 */
package app.actions

class ScanBeaconFailedLabel(val cause: Throwable) : () -> String {
    override fun invoke(): String = "scanBeacon failed: ${cause.message}"
}
