package app.bridevel

import app.feature3.FeatureHandle
import app.fenbetec.CallState
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import io.reactivex.Observable

class CallStateTransformer(
    val callStateSource: FeatureHandle<BrideVelPlugin>,
    schedulerProvider: SchedulerProvider
) : SingleUseCase<SingleUseCase.NoParams, CallState>(schedulerProvider) {

    /**
     * If observeEnabled() gives null, Observable.empty() is returned. Otherwise switchMap follows only
     * the most recently enabled plugin's call state.
     */
    override fun buildUseCaseSingle(o: SingleUseCase.NoParams): Observable<CallState> {
        return callStateSource.observeEnabled()
            ?.switchMap { plugin -> plugin.getCallState() } ?: Observable.empty()
    }
}
