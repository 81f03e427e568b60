package app.emergency8

/**
 * Posted when starting an emergency threw.
 */
class LogStartException(private val error: Throwable?) : () -> Any {
    override fun invoke(): Any = "startEmergency exception=$error"
}
