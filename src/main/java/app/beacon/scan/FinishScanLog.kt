/*
 * Supplies the log text written when a proximity scan terminates.
 */
package app.beacon.scan

object FinishScanLog : () -> Any {
    override fun invoke() = "finishScan"
}
