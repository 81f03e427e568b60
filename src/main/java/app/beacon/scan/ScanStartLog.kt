/*
 * Supplies the fixed log text for when connected scanning starts.
 */
package app.beacon.scan

object ScanStartLog : () -> Any {
    override fun invoke() = "startScan: proximity manager connected. start scanning"
}
