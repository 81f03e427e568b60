/*
 * Lambda object that returns the fixed log text for the task-list subscription.
 */
package app.userprofile2

object GetTaskListSubscribeLog : () -> String {
    override fun invoke() = "getTaskList subscribe"
}
