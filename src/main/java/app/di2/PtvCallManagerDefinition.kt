/*
 * Koin definition that assembles a PtvCallManager from five scope lookups, two of which are
 * qualified: the controller and the channel streams.
 */
package app.di2

import org.koin.core.qualifier.named

import app.call.control.BaseCallController
import app.call3.CallUserController
import app.call3.DynamicChannelStreams
import app.rx.SchedulerProvider
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallManager
import emergency.FeatureChangeUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PtvCallManagerDefinition : Lambda<PtvCallManager>(2), Function2<Scope, ParametersHolder, PtvCallManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): PtvCallManager {
        // Qualified as PtvCallInteractor, not as the PtvCallBase or FdxCallBase controllers that
        // other definitions here request.
        val iCallService: BaseCallController = scope.get(BaseCallController::class, named("PtvCallInteractor"), null)
        // The PtvCallDataRepository qualifier selects which DynamicChannelStreams binding is used.
        val dynamicChannelStreams = scope.get<DynamicChannelStreams>(DynamicChannelStreams::class, named("PtvCallDataRepository"), null)
        val callUserController = scope.get<CallUserController>(CallUserController::class, null, null)
        val schedulerProvider = scope.get<SchedulerProvider>(SchedulerProvider::class, null, null)
        val invoke = scope.get<FeatureChangeUseCase>(FeatureChangeUseCase::class, null, null)
        // The lookups run in the order written; if any one is missing, its scope.get throws and no
        // manager is built.
        return PtvCallManager(iCallService, dynamicChannelStreams, callUserController, schedulerProvider, invoke)
    }
}
