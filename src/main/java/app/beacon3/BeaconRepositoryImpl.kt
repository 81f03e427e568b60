/*
 * Implements the beacon repository on top of BeaconApi. Each method gets a token through
 * tokenStore.withValidToken, makes one request with it, and converts the result to the
 * repository's Rx type. Reads build a JSON filter query with Gson and map the beacon list
 * response. Writes wrap the DTO in FixedBeaconRequest and turn the raw Response into a Completable
 * through a mapper. The Retrofit client is built once, during construction, after the IMEI and
 * traffic interceptors are set.
 */
package app.beacon3

import app.beacon4.FixedBeaconDto
import app.beacon4.FixedBeaconRequest
import app.http.ImeiHeaderInterceptor
import app.menu.TrafficInterceptor
import app.menu.TrafficRecorder
import app.rx3.TokenManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenDto
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import download.EventBus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import app.beacon4.GetAllBeaconsResponse
import okhttp3.ResponseBody
import retrofit2.Response
import unnamed.ApiServiceFactory
import unnamed.FunctionDispatcher

internal class BeaconRepositoryImpl(
    private val tokenStore: TokenManager,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder
) : BeaconRepository {
    
    /**
     * GsonProvider is wrapped in a Lazy, and buildFilterQuery reads it through gson.value, so the
     * filter JSON is written with these custom adapters.
     */
    private val gson: Lazy<Gson> = EventBus.createLazy(GsonProvider)
    
    /**
     * The !! throws a NullPointerException during construction if the factory returns no service.
     */
    @JvmField val apiClient: BeaconApi =
        ApiServiceFactory<BeaconApi>(
            restParameters.serverUrl,
            BeaconApi::class.java,
            EventBus(),
            Triple(30L, 20L, 20L)
        ).apply {
            imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
            // Both interceptors are assigned inside apply, so they are in place before
            // createService runs.
            trafficInterceptor = TrafficInterceptor(23, trafficRecorder)
        }.createService()!!
    
    /**
     * Single.fromObservable fails with NoSuchElementException if the stream completes empty, and
     * with an error if it emits more than one list.
     */
    override fun getBeacons(): Single<List<FixedBeaconDto>> =
        Single.fromObservable(tokenStore
            .withValidToken { token: String ->
                val query: String = buildFilterQuery(beaconCode = null)
                apiClient.listBeacons(token, query)
            }
            .map(FunctionDispatcher.extractList as Function<GetAllBeaconsResponse, List<FixedBeaconDto>>))
    
    /**
     * Asks for beacons of the base type whose code equals beaconCode, then BeaconLookupFunction
     * turns that response into the emitted beacon.
     */
    override fun getBeacon(beaconCode: String): Single<FixedBeaconDto> =
        Single.fromObservable(tokenStore
            .withValidToken { token: String ->
                val query: String = buildFilterQuery(beaconCode = beaconCode)
                apiClient.listBeaconsWithFilters(token, query)
            }
            .flatMap(BeaconLookupFunction(beaconCode, 0) as Function<GetAllBeaconsResponse, Observable<FixedBeaconDto>>))
    
    /**
     * The create response is turned into success or failure by ResponseMapper.beaconCreate, not by
     * Retrofit itself.
     */
    override fun saveBeacon(beacon: FixedBeaconDto): Completable =
        tokenStore
            .withValidToken { token: String ->
                apiClient.createBeacon(token, FixedBeaconRequest(beacon))
            }
            .flatMapCompletable(ResponseMapper.beaconCreate as Function<Response<ResponseBody>, Completable>)
    
    /**
     * beacon.id fills the beacon_code path segment, and levelId fills the level segment.
     */
    override fun updateBeaconLevel(levelId: Int, beacon: FixedBeaconDto): Completable =
        tokenStore
            .withValidToken { token: String ->
                apiClient.updateBeacon(token, FixedBeaconRequest(beacon), beacon.id, levelId)
            }
            .flatMapCompletable(BeaconStateMapper.updateBeaconResult as Function<Response<ResponseBody>, Completable>)
    
    /**
     * Only the code and level are sent, so no beacon DTO is needed to remove a level.
     */
    override fun removeBeaconLevel(beaconCode: String, levelId: Int): Completable =
        tokenStore
            .withValidToken { token: String ->
                apiClient.deleteBeacon(token, beaconCode, levelId)
            }
            .flatMapCompletable(BeaconResponseMapper.removeBeaconResult as Function<Response<ResponseBody>, Completable>)
    
    /**
     * Example: null gives [{"field":"beacon_type","eq":"GPS"}], while "B7" also adds
     * {"field":"beacon_code","eq":"B7"} after the type filter.
     */
    private fun buildFilterQuery(beaconCode: String?): String {
        val queryList: MutableList<BeaconFilter> = mutableListOf<BeaconFilter>(BeaconFilter.BeaconType()).apply {
            beaconCode?.let { code -> add(BeaconFilter.BeaconId(fieldValue = code)) }
        }
        return gson.value.toJson(queryList)
    }
    
    internal abstract class BeaconFilter {
        internal data class BeaconType(
            @SerializedName("field")
            private val fieldName: String = "beacon_type",
            
            @SerializedName("eq")
            private val fieldValue: String = "GPS"
        ) : BeaconFilter()
        
        /**
         * fieldValue has no default, so a code has to be passed, while fieldName defaults to
         * beacon_code.
         */
        internal data class BeaconId(
            @SerializedName("field")
            private val fieldName: String = "beacon_code",
            
            @SerializedName("eq")
            private val fieldValue: String
        ) : BeaconFilter()
    }
    
    /**
     * Builds this repository's Gson with custom adapters for the listed DTO types and a fixed date
     * pattern. WaypointDto gets both a deserializer and a serializer.
     */
    private object GsonProvider : () -> Gson {
        override fun invoke(): Gson =
            GsonBuilder()
                .registerTypeAdapter(EmergencyEventType::class.java, EmergencyEventType.Deserializer())
                .registerTypeAdapter(WelsaFenDto::class.java, WelsaFenDto.Deserializer())
                .registerTypeAdapter(WaypointDto::class.java, WaypointDto.Deserializer())
                .registerTypeAdapter(WaypointDto::class.java, WaypointDto.Serializer())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
                .create()
    }
}
