package app.map3

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.CountResponse
import com.norvivex.connectiongateway.retrofit.common.dto.DateFilter
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.common.dto.SentData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenDto
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTimeLeftMessage
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaPauseRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaResumeRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaSkipPointRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaStartRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaStopRequest
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import app.rx3.TokenManager
import download.EventBus
import app.http.ImeiHeaderInterceptor
import io.reactivex.Observable
import app.menu.TrafficInterceptor
import app.menu.TrafficRecorder
import unnamed.ApiServiceFactory
import app.mapping.toModel

/**
 * Every call runs inside tokenStore.withValidToken, and the token it supplies is passed as the
 * Authorization header.
 */
class WelsaFenClient(
    private val tokenStore: TokenManager,
    parameters: RestParameters,
    trafficRecorder: TrafficRecorder
) : WelsaFenService {

    // Timeouts are passed as a triple of 30, 20 and 20
    @JvmField val api: WelsaFenRestApi =
        ApiServiceFactory(parameters.serverUrl, WelsaFenRestApi::class.java, EventBus(), Triple(30L, 20L, 20L), true).run {
            imeiInterceptor = ImeiHeaderInterceptor(parameters.imei)
            trafficInterceptor = TrafficInterceptor(5, trafficRecorder)
            createService()!!
        }
    /**
     * Used here only to serialise the DateFilter in getPelleTiaByDate. Dates are written with
     * milliseconds and a numeric zone offset.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(EmergencyEventType::class.java, EmergencyEventType.Deserializer())
        .registerTypeAdapter(WelsaFenDto::class.java, WelsaFenDto.Deserializer())
        .registerTypeAdapter(WaypointDto::class.java, WaypointDto.Deserializer())
        .registerTypeAdapter(WaypointDto::class.java, WaypointDto.Serializer())
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        .create()

    override fun getWelsaFenCount(): Observable<CountResponse> =
        tokenStore.withValidToken { token -> api.fetchWelsaFenCount(token) }

    override fun getPelleTia(): Observable<PelleTiaResult> =
        tokenStore.withValidToken { token -> api.fetchPelleTia(token).map { it.toModel() } }

    override fun getPelleTiaByFilter(filter: String): Observable<BaseResponse> =
        tokenStore.withValidToken { token ->
            api.sendNfcScan(token, SentData(filter))
        }

    override fun getPelleTiaByDate(date: DateFilter): Observable<PelleTiaResult> =
        tokenStore.withValidToken { token ->
            api.fetchPelleTiaFiltered(token, gson.toJson(date)).map { it.toModel() }
        }

    override fun getTimeLeft(id: Int): Observable<WelsaFenTimeLeftMessage> =
        tokenStore.withValidToken { token -> api.fetchTimeLeft(token, id) }

    /**
     * The scan string is wrapped in SentData before posting to the QR endpoint.
     */
    override fun getQrScan(data: String): Observable<BaseResponse> =
        tokenStore.withValidToken { token -> api.sendQrScan(token, SentData(data)) }

    override fun postPauseWelsaFen(pauseTour: PelleTiaPauseRequest): Observable<BaseResponse> =
        tokenStore.withValidToken { token ->
            api.pauseWelsaFen(token, pauseTour)
        }

    override fun postResumeWelsaFen(resumeTour: PelleTiaResumeRequest): Observable<BaseResponse> =
        tokenStore.withValidToken { token ->
            api.resumeWelsaFen(token, resumeTour)
        }

    override fun postStartWelsaFen(startTour: PelleTiaStartRequest): Observable<BaseResponse> =
        tokenStore.withValidToken { token ->
            api.startWelsaFen(token, startTour)
        }

    override fun postStopWelsaFen(stopTour: PelleTiaStopRequest): Observable<BaseResponse> =
        tokenStore.withValidToken { token ->
            api.stopWelsaFen(token, stopTour)
        }

    override fun postSkipWelsaFenPoint(id: Int, pointId: Int, comment: String): Observable<BaseResponse> =
        tokenStore.withValidToken { token ->
            api.skipWelsaFenPoint(token, PelleTiaSkipPointRequest(comment), id, pointId)
        }
}
