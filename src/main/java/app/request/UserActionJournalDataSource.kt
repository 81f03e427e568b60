/*
 * Contract for user action journal operations, each returning an RxJava Observable of the server
 * response. Only ackJournals accepts null filters, and only getJournalsPage allows null paging
 * values, in which case UserActionJournalClient sends an unpaged request.
 */
package app.request

import com.norvivex.connectiongateway.retrofit.callreq.dto.MeaninglessStatusResponse
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalResponse
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalsResponse

import io.reactivex.Observable

interface UserActionJournalDataSource {

    fun deleteJournal(id: Int): Observable<MeaninglessStatusResponse>

    fun ackJournal(id: Int): Observable<MeaninglessStatusResponse>

    fun ackJournals(filters: String?): Observable<MeaninglessStatusResponse>

    fun getJournalsPage(filters: String, page: Int?, perPage: Int?): Observable<UserActionJournalsResponse>

    fun getJournals(filters: String): Observable<UserActionJournalsResponse>

    fun createJournal(createJournalRequest: UserActionJournalItem): Observable<UserActionJournalResponse>

}
