/*
 * Lazily builds a log line with a response's issue count.
 */
package app.issue

import com.norvivex.connectiongateway.retrofit.emc.dto.IssuesResponse

class RootTasksCountLog(private val response: IssuesResponse) : Function0<String> {
    override fun invoke(): String = "getRootTasks getIssuesList size=${response.issues.size}"
}
