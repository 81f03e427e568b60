/*
 * Supplies startScan log text, including the held exception's message.
 */
package app.beacon.scan

class ScanStartErrorLog(val exception: IllegalArgumentException) : () -> Any {
    override fun invoke() = "startScan: ex=${exception.message}"
}
