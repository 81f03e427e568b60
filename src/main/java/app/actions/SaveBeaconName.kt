/*
 * A () -> String log supplier that always returns the saveBeacon action name.
 */
package app.actions

internal object SaveBeaconName : () -> String {
    override fun invoke() = "saveBeacon"
}
