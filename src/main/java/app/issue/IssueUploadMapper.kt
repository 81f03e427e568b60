package app.issue

import app.callbacks3.EmcService
import app.model2.Document
import com.norvivex.connectiongateway.retrofit.emc.dto.Upload
import io.reactivex.Observable
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

/**
 * With the attachment uploaded: puts the spent hours and notes into the order, builds the update
 * body that carries the attachment into bodyRef (null when the user or project is missing, and
 * then nothing is sent) and continues on the manager's gateway.
 */
class IssueUploadMapper(
    private val isNew: Boolean,
    private val order: Document,
    private val manager: EmcIssueManager,
    private val spentHours: Float,
    private val notes: String?,
    private val bodyRef: Ref.ObjectRef<Any?>,
) : Function<Upload, Observable<EmcService>> {
    override fun apply(upload: Upload): Observable<EmcService> {
        order.setVolume(spentHours)
        order.setNotes(notes)
        bodyRef.element = manager.buildIssueBody(order, listOf(upload), isNew, null)
        return manager.gateway!!
    }
}
