/*
 * Formats a log line for a failed lone-worker emergency start, with the cause.
 */
package app.emergency4

class LwpEmergencyFailureLog(
    private val cause: Throwable,
) : () -> Any {
    override fun invoke(): Any = "startLwpEmergency failed: ${cause.message}"
}
