package app.issue

import com.norvivex.connectiongateway.retrofit.emc.dto.IssueResponse
import io.reactivex.functions.Predicate

/**
 * Passes only issues of the project the issue manager works in; the server reports changes to
 * issues of every project.
 */
class IssueProjectFilter(private val manager: EmcIssueManager) : Predicate<IssueResponse> {
    override fun test(response: IssueResponse): Boolean = response.issue.project?._id == manager.project?.id
}
