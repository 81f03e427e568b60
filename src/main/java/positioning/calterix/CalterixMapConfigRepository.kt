/*
 * Turns the API key stream into map configs. switchMap drops the config stream of the previous key
 * whenever a new key arrives. observeMapConfig logs a tag and then builds the same chain as
 * buildUseCaseSingle. clear passes through to the underlying config source.
 */
package positioning.calterix

import app.location.CalterixMapConfig as MapConfig
import app.location.MapConfigSource
import app.calterix.MapConfigRepository as CalterixMapConfigSource
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import com.norvivex.flex.features.calterix_positioning.GetCalterixApiKeyUseCase
import download.EventBus
import io.reactivex.Observable

class CalterixMapConfigRepository(
    private val calterixMapConfigSource: CalterixMapConfigSource,
    private val getCalterixApiKeyUseCase: GetCalterixApiKeyUseCase,
    schedulerProvider: SchedulerProvider,
) : SingleUseCase<SingleUseCase.NoParams, MapConfig>(schedulerProvider), MapConfigSource {

    override fun observeMapConfig(): Observable<MapConfig> {
        // Logging happens when the method is called, not when the stream is subscribed.
        EventBus.log(CalterixMapConfigTag)
        return getCalterixApiKeyUseCase.apiKey
            .switchMap { apiKey ->
                calterixMapConfigSource.getMapConfig(apiKey)
            }
    }

    /**
     * Unlike observeMapConfig, this path logs nothing.
     */
    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<MapConfig> =
        getCalterixApiKeyUseCase.apiKey
            .switchMap { apiKey ->
                calterixMapConfigSource.getMapConfig(apiKey)
            }

    override fun clear() {
        calterixMapConfigSource.clear()
    }

    /**
     * Log tag naming the map config observable.
     */
    object CalterixMapConfigTag : () -> String {
        override fun invoke(): String = "getCalterixMapConfigObservable"
    }
}
