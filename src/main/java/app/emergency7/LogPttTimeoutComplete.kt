/*
 * Log text that embeds the name of a PttTimeoutTimer.TimeoutResult.
 */
package app.emergency7

class LogPttTimeoutComplete(
    private val timeoutResult: PttTimeoutTimer.TimeoutResult
) : () -> Any {
    override fun invoke() = "prepareEmergencyUiAndSendEmergency pttTimeoutComplete=$timeoutResult"
}
