/*
 * Formats a reading for debug logs as id|name:signal, like A|B:-60.
 */
package app.beacon.scan

object ScanResultFormatter : (ScanResultWrapper) -> String {
    override fun invoke(it: ScanResultWrapper): String {
        return "${it.bestSignalScanResult.id}|${it.bestSignalScanResult.name}:${it.signalStrengthDb}"
    }
}
