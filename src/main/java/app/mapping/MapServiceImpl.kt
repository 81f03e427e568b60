/*
 * Implements MapService by routing each call through one of two Retrofit clients, wrapped in the
 * token manager so every request carries a token. Position and zone calls use MaptoolApi, and
 * waypoint calls use WaypointsApi, whose responses ResultMapper converts. Both clients are built
 * once, at construction, from the same server URL and IMEI.
 */
package app.mapping

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import com.norvivex.connectiongateway.retrofit.map.dto.PositionsResponse

import download.EventBus

import app.http.ImeiHeaderInterceptor
import app.menu.TrafficInterceptor
import app.menu.TrafficRecorder
import app.rx3.TokenManager
import io.reactivex.Observable

import unnamed.ApiServiceFactory

class MapServiceImpl(
    private val tokenStore: TokenManager,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder
) : MapService {

    /**
     * The interceptors are assigned inside run before createService() is called, and the untyped
     * result is cast to the API interface; both clients use the same timeout triple and retry
     * setting.
     */
    private val positionsApi: MaptoolApi = ApiServiceFactory(restParameters.serverUrl, MaptoolApi::class.java,
        EventBus(), Triple(30L, 20L, 20L), retryOnConnectionFailure = true).run {
        imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        // Both clients share trafficRecorder and differ only in the first TrafficInterceptor
        // argument.
        trafficInterceptor = TrafficInterceptor(8, trafficRecorder)
        createService() as MaptoolApi
    }

    private val waypointsApi: WaypointsApi = ApiServiceFactory(restParameters.serverUrl,
        WaypointsApi::class.java, EventBus(), Triple(30L, 20L, 20L), retryOnConnectionFailure = true).run {
        imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        trafficInterceptor = TrafficInterceptor(10, trafficRecorder)
        createService() as WaypointsApi
    }

    override fun postPosition(position: MaptoolPosition): Observable<BaseResponse> =
        tokenStore.withValidToken { token -> positionsApi.postPosition(token, position) }

    override fun fetchPositions(): Observable<PositionsResponse> =
        tokenStore.withValidToken { token -> positionsApi.fetchPositions(token) }

    /**
     * The API returns a Response wrapper; ResultMapper.mapWaypointsResponse turns it into the domain
     * response.
     */
    override fun fetchWaypoints(): Observable<WaypointsResponse> =
        tokenStore.withValidToken { token -> waypointsApi.fetchWaypoints(token).map { ResultMapper.mapWaypointsResponse(it) } }

    /**
     * The nullable waypoint is converted by mapToWaypointsDto before sending.
     */
    override fun postWaypoints(waypoint: Waypoint?): Observable<WaypointsResponse> =
        tokenStore.withValidToken { token ->
            waypointsApi.postWaypoints(token, mapToWaypointsDto(waypoint)).map { ResultMapper.mapWaypointsResponse(it) }
        }

    /**
     * Zones come through the positions client, and mapToZones turns the ZonesResponseDto into a
     * List<Zone>.
     */
    override fun fetchZones(): Observable<List<Zone>> =
        tokenStore.withValidToken { token -> positionsApi.fetchZones(token).map(::mapToZones) }
}
