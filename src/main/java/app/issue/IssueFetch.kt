package app.issue

import com.norvivex.connectiongateway.retrofit.emc.dto.IssueResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueRest
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Fetches one issue in full (with its children) through the issue manager's gateway: kind 0 by
 * its id, kind 1 for an issue of a list reply, which holds no children.
 */
class IssueFetch(private val manager: EmcIssueManager, private val kind: Int) : Function<Any, Observable<IssueResponse>> {
    override fun apply(value: Any): Observable<IssueResponse> {
        val id = if (kind == 0) value as Int else (value as IssueRest)._id
        return manager.fetchIssue(id)!!
    }
}
