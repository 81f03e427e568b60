package app.issue

import com.norvivex.connectiongateway.retrofit.emc.dto.IssueResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueRest
import io.reactivex.functions.Function

/**
 * Reads the parent issue of a child list and records it as the parent of each of its children.
 */
class ParentIssueMapper(private val manager: EmcIssueManager) : Function<IssueResponse, IssueRest> {
    override fun apply(response: IssueResponse): IssueRest {
        val parent = response.issue
        parent.childrensId?.forEach { manager.parentByChild[it] = parent._id }
        return parent
    }
}
