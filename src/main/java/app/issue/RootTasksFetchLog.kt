/*
 * Lazily supplies a fixed log line for the root-task fetch.
 */
package app.issue

object RootTasksFetchLog : Function0<String> {
    override fun invoke(): String = "getRootTasks getIssuesList"
}
