package app.callbacks3

import app.http.ImeiHeaderInterceptor
import app.menu.TrafficInterceptor
import app.menu.TrafficRecorder
import download.EventBus
import unnamed.ApiServiceFactory

/**
 * Builds a Retrofit service of type T for the server: every request carries the IMEI header, and
 * with trafficInterceptorEnabled its traffic is handed to trafficRecorder. The timeouts are
 * (connect, read, write) in seconds.
 */
internal inline fun <reified T> buildApiService(
    serverUrl: String,
    timeouts: Triple<Long, Long, Long>,
    imei: String,
    trafficInterceptorEnabled: Boolean,
    trafficRecorder: TrafficRecorder
): T {
    val factory = ApiServiceFactory(serverUrl, T::class.java, EventBus(), timeouts)
    factory.imeiInterceptor = ImeiHeaderInterceptor(imei)
    if (trafficInterceptorEnabled) {
        factory.trafficInterceptor = TrafficInterceptor(trafficRecorder = trafficRecorder)
    }
    return factory.createService()!!
}
