/*
 * Lazily builds a log line with the error's message.
 */
package app.issue

class RootTasksFailureLog(private val error: Throwable) : Function0<String> {
    override fun invoke(): String = "getRootTasks failed: ${error.message}"
}
