/*
 * Builds a log message for a failed offline emergency, including the cause's message.
 */
package app.emergency4

class EmergencyOfflineFailure(private val cause: Throwable) : () -> Any {
    override fun invoke(): Any = "emergencyOffline failed: ${cause.message}"
}
