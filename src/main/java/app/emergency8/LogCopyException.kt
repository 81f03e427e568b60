package app.emergency8

/**
 * Posted when copying the emergency to the gateway threw.
 */
class LogCopyException(private val error: Throwable) : () -> Any {
    override fun invoke(): Any = "copyEmergency exception=$error"
}
