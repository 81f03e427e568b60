package app.create

import app.callbacks3.EmcService
import app.issue.EmcIssueManager
import app.model2.Document
import com.norvivex.connectiongateway.retrofit.emc.dto.CustomFieldsResponse
import io.reactivex.Observable
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

/**
 * The step of issue creation that follows the custom field load: refreshes the manager's custom
 * fields, builds the body of the new issue into bodyRef (null when the user or project is
 * missing, and then nothing is created) and continues on the manager's gateway.
 */
class IssueCreator(
    private val bodyRef: Ref.ObjectRef<Any?>,
    private val manager: EmcIssueManager,
    private val order: Document,
    private val kind: Int,
) : Function<CustomFieldsResponse, Observable<EmcService>> {
    override fun apply(response: CustomFieldsResponse): Observable<EmcService> {
        manager.mCustomFields.clear()
        manager.mCustomFields.addAll(response.custom_fields)
        bodyRef.element = manager.buildIssueBody(order, null, true, null)
        return manager.gateway!!
    }
}
