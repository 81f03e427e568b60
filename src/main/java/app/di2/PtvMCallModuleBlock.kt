/*
 * Registers the PtvM call bindings: a shared CallSignalSender singleton, factories that build a
 * new object per lookup, and PttCallController via the ViewModel DSL, kept per
 * ViewModelStoreOwner. Every qualifier name differs from those in PtvCallModuleBlock, so both
 * blocks can load into one Koin context without collisions.
 */
package app.di2

import app.call.control.BaseCallController
import app.call.control.CallEvents
import app.call.control.CallPresenter
import app.call.control.CallUserNotifier
import app.call3.CallSignalSender
import app.call3.DynamicChannelStreams
import app.calls2.EmergencyCallPresenter
import app.callbacks6.PttCallController
import app.presenters.SingleItemObserver
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

object PtvMCallModuleBlock : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // Created once under this name and reused for every lookup, unlike the factory bindings
        // that follow.
        module.single<CallSignalSender>(
            named("PtvMCallNotificationRepository"),
            definition = SingleMCallNotificationDefinition()
        )

        module.factory<DynamicChannelStreams>(
            named("PtvMCallDataRepository"),
            definition = PtvMCallDynamicChannelStreamsDefinition
        )

        module.factory<CallEvents>(
            named("PtvMCallStateMachine"),
            definition = PtvmCallManagerDefinition()
        )

        module.factory<BaseCallController>(
            named("PtvMCallInteractor"),
            definition = PtvMCallPresenterDefinition()
        )

        // Besides the ViewModel, the only binding here without a qualifier, so it resolves by type
        // alone.
        module.factory<EmergencyCallPresenter>(definition = EmergencyCallPresenterDefinition())

        module.factory<BaseCallController>(
            named("PtvMCallBase"),
            definition = FeatureChannelFactoryDefinition
        )

        module.factory<CallPresenter>(
            named("PtvMCallBase"),
            definition = CallPresenterProvider()
        )

        module.factory<CallUserNotifier>(
            named("PtvMCallSipHandler"),
            definition = PtvMCallNotificationProvider()
        )

        // PtvMCallBase names three bindings of different types; Koin keys on type plus name, so
        // they do not clash.
        module.factory<SingleItemObserver>(
            named("PtvMCallBase"),
            definition = SingleItemObserverProvider()
        )

        module.viewModel<PttCallController>(definition = PttCallControllerDefinition())
    }
}
