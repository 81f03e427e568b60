/*
 * Log text holding the covert update flag, which may print as null.
 */
package app.emergency7

class LogEnableCovertUpdate(private val enabled: Boolean?) : () -> Any {
    override fun invoke() = "enable update U_EMERGENCY_COVERT $enabled"
}
