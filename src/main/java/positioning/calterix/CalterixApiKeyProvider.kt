package positioning.calterix

import app.connection3.ConnectionManager
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import com.norvivex.flex.features.calterix_positioning.GetCalterixApiKeyUseCase
import io.reactivex.Observable

class CalterixApiKeyProvider(
    private val connectionManager: ConnectionManager,
    schedulerProvider: SchedulerProvider,
) : SingleUseCase<SingleUseCase.NoParams, String>(schedulerProvider), GetCalterixApiKeyUseCase {
    /**
     * Builds a new stream on every read. Identical consecutive statuses are dropped before
     * filtering, and a key is extracted only while connected with no error code.
     */
    override val apiKey: Observable<String>
        get() {
            return connectionManager.observeStatus()
                .distinctUntilChanged()
                .filter { connectState ->
                    connectState.isConnected && connectState.errorCode == null
                }
                .map { connectState -> connectState.extractSatelliteApiKey() }
        }

    /**
     * params is ignored.
     */
    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<String> = apiKey
}
