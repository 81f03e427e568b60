package app.callbacks5

/**
 * Log line for an error handed to the shared Rx error handler: the error itself, stack trace not
 * included.
 */
class ErrorEvent(
    private val error: Throwable
) : () -> String {

    override fun invoke() = "error: $error"
}
