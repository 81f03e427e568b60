/*
 * A () -> String log message for a failed removeBeacon that holds the exception message.
 */
package app.actions

internal class RemoveBeaconFailLog(private val ex: Throwable) : () -> String {
    override fun invoke() = "removeBeacon failed: ${ex.message}"
}
