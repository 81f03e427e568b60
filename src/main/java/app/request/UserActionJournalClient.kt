/*
 * Implements UserActionJournalDataSource on top of a UserActionJournalApi service built once, when
 * the client is constructed. The base URL and IMEI come from restParameters, and traffic is
 * reported through trafficRecorder. Each method wraps the client and its arguments in a function
 * object, casts it to a Function from String to the matching Observable and returns what
 * tokenStore.withValidToken gives back for it. As a result, no request is sent to api without
 * going through the token store.
 */
package app.request

import com.norvivex.connectiongateway.retrofit.callreq.dto.MeaninglessStatusResponse
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalResponse
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalsResponse

import app.callbacks.SwitchCallback
import app.callbacks.SwitchCallback as JournalsRequest
import download.EventBus
import app.gateway.mapping.SwitchSourceMapper
import app.http.ImeiHeaderInterceptor
import app.indoor4.ConditionalMapper
import app.menu.TrafficInterceptor
import app.menu.TrafficRecorder
import app.reactive.SwitchingCallback
import app.rx3.TokenManager

import io.reactivex.Observable

import unnamed.ApiServiceFactory

internal class UserActionJournalClient(
    private val tokenStore: TokenManager,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder
) : UserActionJournalDataSource {

    /**
     * The timeouts are passed as a Triple of 30, 20 and 20; ApiServiceFactory decides what each
     * value governs and in which unit.
     */
    val api = restParameters.serverUrl.run {
        val factory = ApiServiceFactory(
            baseUrl = this,
            serviceClass = UserActionJournalApi::class.java,
            gsonProvider = EventBus(),
            timeoutSettings = Triple(30L, 20L, 20L)
        )
        factory.imeiInterceptor = ImeiHeaderInterceptor(imei = restParameters.imei)
        factory.trafficInterceptor =
            TrafficInterceptor(uid = 13, trafficRecorder = trafficRecorder)
        factory.createService()
    }

    /**
     * The paged request is used only when both page and perPage are non-null. If either is null,
     * the call builds the same unpaged request that getJournals builds, with the same filters and
     * the same trailing 4.
     */
    override fun getJournalsPage(
        filters: String, page: Int?, perPage: Int?
    ): Observable<UserActionJournalsResponse> = if (page != null && perPage != null)
        tokenStore.withValidToken(FilterMapper(this, filters, page, perPage) as io.reactivex.functions.Function<String, Observable<UserActionJournalsResponse>>)
    else tokenStore.withValidToken(JournalsRequest(this, filters, 4) as io.reactivex.functions.Function<String, Observable<UserActionJournalsResponse>>)

    override fun deleteJournal(id: Int): Observable<MeaninglessStatusResponse> =
        tokenStore.withValidToken(ConditionalMapper(this, id, 1) as io.reactivex.functions.Function<String, Observable<MeaninglessStatusResponse>>)

    override fun ackJournal(id: Int): Observable<MeaninglessStatusResponse> =
        tokenStore.withValidToken(ChainedMapper(this, id, 0) as io.reactivex.functions.Function<String, Observable<MeaninglessStatusResponse>>)

    /**
     * Unlike the other filter methods, filters may be null here; it is handed on unchanged.
     */
    override fun ackJournals(filters: String?): Observable<MeaninglessStatusResponse> =
        tokenStore.withValidToken(SwitchSourceMapper(this, filters, 5) as io.reactivex.functions.Function<String, Observable<MeaninglessStatusResponse>>)

    override fun getJournals(filters: String): Observable<UserActionJournalsResponse> =
        tokenStore.withValidToken(SwitchCallback(this, filters, 4) as io.reactivex.functions.Function<String, Observable<UserActionJournalsResponse>>)

    /**
     * Takes a UserActionJournalItem, although UserActionJournalApi.createJournal takes a
     * UserActionJournalRequest body.
     */
    override fun createJournal(createJournalRequest: UserActionJournalItem): Observable<UserActionJournalResponse> =
        tokenStore.withValidToken(SwitchingCallback(this, createJournalRequest, 2) as io.reactivex.functions.Function<String, Observable<UserActionJournalResponse>>)

}
