package lists

/**
 * Error line posted when a list load fails.
 */
class LoadFailedEvent(private val error: Throwable) : () -> Any {
    override fun invoke(): Any = "load failed: $error"
}
