/*
 * Supplies the fixed text label scanBeacon for a beacon scan.
 */
package app.actions

object ScanBeaconLabel : () -> String {
    override fun invoke(): String = "scanBeacon"
}
