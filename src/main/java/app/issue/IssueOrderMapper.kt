package app.issue

import app.model2.Document
import app.model2.IssueMapper
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueResponse
import io.reactivex.functions.Function

/**
 * Turns a fetched issue into the order the task screens keep.
 */
class IssueOrderMapper : Function<IssueResponse, Document> {
    override fun apply(response: IssueResponse): Document = IssueMapper.INSTANCE.toOrder(response.issue)
}
