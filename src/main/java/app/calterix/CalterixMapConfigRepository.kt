/*
 * Serves map configs per API key from a ConcurrentHashMap cache placed in front of the remote API.
 * On a hit it returns an Observable of the stored config. On a miss it returns the API call, whose
 * map step converts the DTO and caches the result, so the cache fills only when that Observable is
 * subscribed and emits. clear empties the cache, which sends later requests back to the network.
 */
package app.calterix

import app.location.CalterixMapConfig as MapConfig
import download.EventBus
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap

class CalterixMapConfigRepository(private val calterixApi: CalterixMapApi) :
    MapConfigRepository {

    private val configCache = ConcurrentHashMap<String, MapConfig>()

    override fun getMapConfig(apiKey: String): Observable<MapConfig> {

        EventBus.d { "getMapConfig: apiKey=$apiKey" }

        val cachedConfigDto = configCache[apiKey]

        var apiCall: Observable<MapConfig>? = null

        if (cachedConfigDto != null) {
            EventBus.d { "getMapConfig: cachedConfigDto=$cachedConfigDto" }
            apiCall = Observable.just(cachedConfigDto)
        }

        // If two misses for the same key run before either emits, both call the API, and the last
        // mapped result overwrites the cache entry.
        return apiCall ?: calterixApi.getMapConfig(apiKey).map {

                EventBus.d(ConfigDtoLog(it))

                val mappedConfig = MapConfig.fromApi(apiKey, it)

                EventBus.d(MappedConfigLog(mappedConfig))

                configCache[apiKey] = mappedConfig

                mappedConfig

            }
    }

    override fun clear() {
        EventBus.d { "clear" }
        configCache.clear()
    }
}
