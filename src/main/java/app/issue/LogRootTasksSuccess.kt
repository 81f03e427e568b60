/*
 * Supplies the fixed log message for a successful root tasks fetch.
 */
package app.issue

object LogRootTasksSuccess : Function0<String?> {
    override fun invoke(): String = "getRootTasks success"
}
