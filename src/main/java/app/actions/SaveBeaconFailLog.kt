/*
 * A () -> String log message for a failed saveBeacon that holds the exception message.
 */
package app.actions

internal class SaveBeaconFailLog(private val me: Throwable) : () -> String {
    override fun invoke() = "saveBeacon failed: ${me.message}"
}
