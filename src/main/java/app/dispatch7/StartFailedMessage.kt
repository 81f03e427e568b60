package app.dispatch7

/**
 * Warning line posted when a start fails.
 */
class StartFailedMessage(private val error: Throwable) : () -> Any {
    override fun invoke(): Any = "start failed: $error"
}
