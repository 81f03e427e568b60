package app.bridevel

import app.feature3.FeatureHandle
import bridevel.BrideVel
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import io.reactivex.Observable

class CallStateTransformer(
    val callStateSource: FeatureHandle<BrideVelPlugin>,
    schedulerProvider: SchedulerProvider
) : SingleUseCase<SingleUseCase.NoParams, Boolean>(schedulerProvider) {

    /**
     * If observeEnabled() gives null, Observable.empty() is returned. Otherwise switchMap follows only
     * the most recently enabled plugin's call state.
     */
    override fun buildUseCaseSingle(o: SingleUseCase.NoParams): Observable<Boolean> {
        // Busy while an individual call is requested or running.
        return callStateSource.observeEnabled()
            ?.switchMap { plugin -> plugin.getCallState().map { it != BrideVel.CallState.ENDED } } ?: Observable.empty()
    }
}
