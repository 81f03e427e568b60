/*
 * Builds, only when invoked, the init-failure log text from the throwable's message.
 */
package app.sse

private class InitFailureMessage(private val cause: Throwable) : () -> Any {
    override fun invoke(): String = "init failed: ${cause.message}"
}
