/*
 * Builds, only when invoked, the log text for an ignored error, quoting the exception's message.
 */
package app.sse

private class DeletedProfileErrorMessage(private val cause: Exception) : () -> Any {
    override fun invoke(): String = "parseDeletedProfile: ignored error: ${cause.message}"
}
