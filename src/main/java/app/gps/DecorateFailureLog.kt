/*
 * Lazily builds a failure log message that includes the exception's message, which may print as
 * null.
 */
package app.gps

class DecorateFailureLog(
    private val error: Exception
) : () -> Any {
    override fun invoke() = "decorateInputAsStatusMessage failed: ${error.message}"
}
