package app.emergency8

/**
 * Logged when sending an emergency start to the gateway failed.
 */
class LogStartError(private val error: Throwable) : () -> Any {
    override fun invoke(): Any = "startEmergency error=$error"
}
