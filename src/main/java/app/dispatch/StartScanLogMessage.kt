/*
 * Supplies a fixed scan-start log line as a function object, shared through one preallocated
 * instance.
 */
package app.dispatch

internal class StartScanLogMessage : () -> String {
    override fun invoke(): String {
        return "startScan: proximity manager connected. start scanning"
    }

    companion object {
        val instance: StartScanLogMessage = StartScanLogMessage()
    }
}
