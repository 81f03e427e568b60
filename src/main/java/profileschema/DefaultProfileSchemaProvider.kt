/*
 * Turns the active call reported by the EmergencyController into an Int profile id through a chain
 * of switchMap and map steps. Each switchMap drops its previous inner stream when upstream emits,
 * so only the latest call's result flows on. findDefaultSchema is a separate lookup over a schema
 * list.
 */
package profileschema

import app.beacon3.ResponseMapper
import rx.dispatch.TaskDispatcher
import app.emergency4.EmergencyController
import app.rx.SchedulerProvider
import app.sse.RxMappers
import app.usecase.SingleUseCase
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema
import io.reactivex.Observable
import io.reactivex.functions.Function
import app.gateway2.AppComponent

class DefaultProfileSchemaProvider(
    schedulerProvider: SchedulerProvider,
    private val gatewayHelper: EmergencyController
) :
    SingleUseCase<SingleUseCase.NoParams, Int>(schedulerProvider) {

    public override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<Int> {
        val switched = gatewayHelper.observeActiveCall()
            // the bound gateway service is handed out before its gateway is connected
            .switchMap { com.norvivex.connectiongateway.GatewayService.connected(it) }
            .switchMap(ResponseMapper.stateValue as Function<AppComponent?, Observable<Any>>)
            .map(RxMappers.mapper19)
            .switchMap(TaskDispatcher(this, 22) as Function<Any, Observable<Any>>)
            .map(app.rx3.ResponseMapper.PROFILE_ID as Function<Any, Int>)
        return switched
    }

    /**
     * Returns the first schema named exactly "default" (case-sensitive), or null for an empty list
     * or no match.
     */
    fun findDefaultSchema(list: List<UserProfileSchema>): UserProfileSchema? {
        for (schema in list) {
            if (schema.name == "default") {
                return schema
            }
        }
        return null
    }

}
