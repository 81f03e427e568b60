/*
 * Log message that is exactly the exception's own message text.
 */
package app.dispatch6

class ExceptionMessageLog(private val throwable: IllegalArgumentException) : () -> String {
    override fun invoke(): String = throwable.message!!
}
