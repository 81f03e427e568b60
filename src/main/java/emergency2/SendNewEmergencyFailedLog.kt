package emergency2

/**
 * Warning line posted when sending a new emergency fails.
 */
class SendNewEmergencyFailedLog(private val error: Throwable) : () -> Any {
    override fun invoke(): Any = "sendNewEmergency failed: $error"
}
