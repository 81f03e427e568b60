/*
 * Contract for querying status with an optional list of user action journal filters, returning an
 * Observable of the status response.
 */
package app.missedcalls

import com.norvivex.connectiongateway.retrofit.callreq.dto.MeaninglessStatusResponse
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalFilters
import io.reactivex.Observable

interface UserActionJournalApi {

    fun fetchMeaninglessStatus(filters: List<UserActionJournalFilters>?): Observable<MeaninglessStatusResponse>
}
