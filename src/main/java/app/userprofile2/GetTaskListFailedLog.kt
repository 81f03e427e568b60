/*
 * Builds a log line with the failure's message, which may print null.
 */
package app.userprofile2

class GetTaskListFailedLog(private val error: Throwable) : () -> String {
    override fun invoke() = "getTaskList failed: ${error.message}"
}
