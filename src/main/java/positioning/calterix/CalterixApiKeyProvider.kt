package positioning.calterix

import app.connection3.ConnectionInfo
import app.connection3.ConnectionManager
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import com.norvivex.flex.features.calterix_positioning.GetCalterixApiKeyUseCase
import io.reactivex.Observable
import unnamed.FunctionDispatcher

class CalterixApiKeyProvider(
    private val connectionManager: ConnectionManager,
    schedulerProvider: SchedulerProvider,
) : SingleUseCase<SingleUseCase.NoParams, String>(schedulerProvider), GetCalterixApiKeyUseCase {
    /**
     * Builds a new stream on every read. Identical consecutive statuses are dropped before
     * filtering, and a key is read only while synchronised with no connect error.
     */
    override val apiKey: Observable<String>
        get() {
            return connectionManager.observeStatus()
                .distinctUntilChanged()
                .filter { connectState ->
                    connectState.state == ConnectionInfo.ConnectionState.Synchronised &&
                        connectState.reason == ConnectionInfo.ConnectionReason.NoReason
                }
                .map { connectState -> FunctionDispatcher.mapToSatelliteApiKey.apply(connectState) as String }
        }

    /**
     * params is ignored.
     */
    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<String> = apiKey
}
