/*
 * Builds a log line from an exception's message; a null exception prints as null.
 */
package app.connection2

internal class ExceptionReasonText(val exception: Exception?) : () -> String {
	override fun invoke() = "reasonFromException ${exception?.message}"
}
