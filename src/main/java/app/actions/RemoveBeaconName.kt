/*
 * A () -> String log supplier that always returns the removeBeacon action name.
 */
package app.actions

internal object RemoveBeaconName : () -> String {
    override fun invoke() = "removeBeacon"
}
