/*
 * Fetches teams through a Retrofit service that is built once at construction. Each request runs
 * inside the token manager, which supplies the token. The response is unwrapped into its list of
 * workgroups.
 */
package network

import app.http.ImeiHeaderInterceptor
import app.menu.TrafficInterceptor
import app.menu.TrafficRecorder
import app.rx3.TokenManager
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import app.workgroup.WorkgroupDto
import io.reactivex.Observable
import unnamed.ApiServiceFactory
import download.EventBus

class TeamsRemoteSource(
  private val tokenStore: TokenManager,
  restParameters: RestParameters,
  trafficRecorder: TrafficRecorder,
  ) : TeamsSource {

  private val api: TeamsApi = ApiServiceFactory(
    baseUrl = restParameters.serverUrl,
    serviceClass = TeamsApi::class.java,
    gsonProvider = EventBus(),
    timeoutSettings = Triple(30L, 20L, 20L),
    true
  ).apply {
    imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
    trafficInterceptor = TrafficInterceptor(trafficRecorder = trafficRecorder)
  }.createService()!!

  override fun getTeams(): Observable<List<WorkgroupDto>> {
    return tokenStore.withValidToken { token ->
      api.fetchTeams(token)
        .map {
          // A response without a workgroup list yields an empty list rather than an error.
          it?.workgroups ?: emptyList<WorkgroupDto>()
        }
    }
  }
}
