/*
 * Builds a log line with the rid whose task list is requested.
 */
package app.userprofile2

class GetTaskListRidLog(private val rid: Int) : () -> String {
    override fun invoke() = "getTaskList rid=$rid"
}
