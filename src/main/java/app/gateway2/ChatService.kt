package app.gateway2

import app.callbacks3.EmcService
import com.norvivex.connectiongateway.retrofit.emc.dto.Journal
import io.reactivex.Observable

/** The comment threads of one server's issues, read through its EMC issue endpoints. */
class ChatService(private val issues: EmcService) {

    /** The journal entries of issue [id] as the server lists them; an issue without any gives an empty list. */
    fun loadById(id: Int): Observable<List<Journal>> =
        issues.getIssue(id).map { it.issue._journals ?: emptyList() }
}
