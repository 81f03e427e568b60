/*
 * A () -> String log supplier that always returns the scanBeacon action name.
 */
package app.actions

internal object ScanBeaconName : () -> String {
    override fun invoke() = "scanBeacon"
}
