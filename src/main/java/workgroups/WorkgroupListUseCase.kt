/*
 * Loads the workgroup list by following the gateway's current call, mapping each emission to
 * workgroup DTOs and then to domain Workgroup objects.
 */
package workgroups

import app.emergency4.EmergencyController
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import app.callbacks3.CallbackAdapter
import app.filecache.SwitchingConsumer
import io.reactivex.Observable
import io.reactivex.functions.Function
import app.workgroup.WorkgroupDto
import app.mapping.ResultMapper
import workgroups2.Workgroup

class WorkgroupListUseCase(
    val gatewayHelper: EmergencyController,
    schedulerProvider: SchedulerProvider,
) : SingleUseCase<Any?, List<Workgroup>>(schedulerProvider) {

    override fun buildUseCaseSingle(params: Any?): Observable<List<Workgroup>> {
        // Throws ClassCastException unless params is SingleUseCase.NoParams; the value is not used
        // afterwards.
        params as SingleUseCase.NoParams

        // switchMap drops the previous lookup when a new call arrives; an error goes to the error
        // consumer and is then replaced by one empty list, after which the stream completes.
        return gatewayHelper.observeCurrentCall()
            .switchMap(ResultMapper.workgroupsMapper)
            .map(CallbackAdapter(this, 22) as Function<List<WorkgroupDto>, List<Workgroup>>)
            .doOnError(SwitchingConsumer.errorWrapper19)
            .onErrorReturnItem(emptyList())
    }
}
