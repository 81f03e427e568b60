package app.emergency8

/**
 * Posted when stopping an emergency threw.
 */
class LogStopException(private val error: Throwable) : () -> Any {
    override fun invoke(): Any = "stopEmergency exception=$error"
}
