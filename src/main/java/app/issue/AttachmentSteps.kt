package app.issue

import app.callbacks3.EmcService
import app.model2.Document
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.SimpleIssueBody
import io.reactivex.Observable
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

/**
 * Sends the update body built for an attachment (bodyRef) for the order's issue; with no body,
 * nothing is sent.
 */
class AttachmentSteps(private val bodyRef: Ref.ObjectRef<Any?>, private val order: Document, private val kind: Int) :
    Function<EmcService, Observable<IssueResponse>> {
    override fun apply(service: EmcService): Observable<IssueResponse> {
        val body = bodyRef.element as SimpleIssueBody? ?: return Observable.empty()
        return service.updateIssue(order.id, body)
    }
}
