/*
 * Builds a text label for a failed update of all beacons, adding the exception message.
 */
package app.actions

class UpdateAllBeaconsFailedLabel(val cause: Throwable) : () -> String {
    override fun invoke(): String = "updateAllBeacons failed: ${cause.message}"
}
