package app.indoor4

import app.http.ImeiHeaderInterceptor
import app.menu.TrafficInterceptor
import app.menu.TrafficRecorder
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevelRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels
import download.EventBus
import unnamed.ApiServiceFactory

/**
 * The indoor levels and locations of one gateway server, over its own Retrofit services. Every
 * request carries the IMEI header and is counted by the traffic recorder.
 */
class IndoorRepository(
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder
) {

    @JvmField
    val api: IndoorLevelApi? = ApiServiceFactory(
        restParameters.serverUrl,
        IndoorLevelApi::class.java,
        EventBus(),
        Triple(30L, 20L, 20L),
        true
    ).apply {
        imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        trafficInterceptor = TrafficInterceptor(TRAFFIC_TAG, trafficRecorder)
    }.createService()

    @JvmField
    val indoorApi: IndoorApi? = ApiServiceFactory(
        restParameters.serverUrl,
        IndoorApi::class.java,
        EventBus(),
        Triple(30L, 20L, 20L),
        true
    ).apply {
        imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        trafficInterceptor = TrafficInterceptor(TRAFFIC_TAG, trafficRecorder)
    }.createService()

    /**
     * The update request of the level with this id; the server keeps the fields it is not sent.
     */
    fun buildLevelRequest(levelId: Int): InLevelRequest = InLevelRequest(InLevels.Level(id = levelId))

    companion object {
        const val TRAFFIC_TAG = 24
    }
}
