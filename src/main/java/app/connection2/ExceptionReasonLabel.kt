/*
 * Builds a log line only when invoked, from an exception's message and reason code.
 */
package app.connection2

class ExceptionReasonLabel(
    private val cause : Exception,
    private val reason: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return "Exception -> ${cause.message} reason -> $reason "
    }
}
