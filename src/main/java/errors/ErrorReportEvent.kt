package errors

/**
 * Error line reported when a request of the indoor level and location load fails.
 */
class ErrorReportEvent(private val error: Throwable) : () -> Any {
    override fun invoke(): Any = "error report: $error"
}
