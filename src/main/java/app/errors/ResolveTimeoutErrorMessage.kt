package app.errors

/**
 * Error line posted when resolving a timeout fails.
 */
class ResolveTimeoutErrorMessage(private val error: Throwable) : () -> Any {
    override fun invoke(): Any = "resolve timeout failed: $error"
}
