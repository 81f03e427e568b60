package app.indoor4

import app.http.ImeiHeaderInterceptor
import app.menu.TrafficInterceptor
import app.menu.TrafficRecorder
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import download.EventBus
import unnamed.ApiServiceFactory

/**
 * The indoor measure and position requests of one gateway server. The position service has its
 * own traffic tag, so shared positions are counted apart from the indoor training data.
 */
class IndoorClient(
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder
) {

    @JvmField
    val indoorApi: IndoorApi? = ApiServiceFactory(
        restParameters.serverUrl,
        IndoorApi::class.java,
        EventBus(),
        Triple(30L, 20L, 20L),
        true
    ).apply {
        imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        trafficInterceptor = TrafficInterceptor(INDOOR_TRAFFIC_TAG, trafficRecorder)
    }.createService()

    @JvmField
    val positionApi: IndoorApi? = ApiServiceFactory(
        restParameters.serverUrl,
        IndoorApi::class.java,
        EventBus(),
        Triple(30L, 20L, 20L),
        true
    ).apply {
        imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        trafficInterceptor = TrafficInterceptor(POSITION_TRAFFIC_TAG, trafficRecorder)
    }.createService()

    companion object {
        const val INDOOR_TRAFFIC_TAG = 25
        const val POSITION_TRAFFIC_TAG = 26
    }
}
