package workgroups

import app.emergency4.EmergencyController
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import app.callbacks3.CallbackAdapter
import app.filecache.SwitchingConsumer
import io.reactivex.Observable
import app.mapping.ResultMapper

class WorkgroupListUseCase(
    val gatewayHelper: EmergencyController,
    schedulerProvider: SchedulerProvider,
) : SingleUseCase(schedulerProvider) {

    override fun buildUseCaseSingle(params: Any?): Observable<*> {
        // Throws ClassCastException unless params is a SingleUseCase.Params; the value is not used
        // afterwards.
        params as SingleUseCase.Params

        return gatewayHelper.wait()
            .switchMap(ResultMapper.workgroupsMapper)
            .map(CallbackAdapter(this, 22))
            .doOnError(SwitchingConsumer.workgroupErrorLogger)
            .onErrorReturnItem(emptyList())
    }
}
