/*
 * Wires the Ptv call bindings into a Koin module: one shared CallSignalSender singleton, factories
 * that build a new object on every lookup, and a CallViewModel kept per ViewModelStoreOwner. Most
 * bindings carry a named qualifier, so a caller must request both the type and that exact name.
 */
package app.di2

import app.call.control.BaseCallController
import app.call.control.CallEvents
import app.call.control.CallPresenter
import app.call.control.CallUserNotifier
import app.call3.CallSignalSender
import app.call3.DynamicChannelStreams
import app.presenters.SingleItemObserver
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import ptv.call.video.CallViewModel

object PtvCallModuleBlock : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // Unlike the factories below, this CallSignalSender is created once under its name and
        // then shared by every lookup.
        module.single<CallSignalSender>(
            named("PtvCallNotificationRepository"),
            definition = PtvCallNotificationFactory()
        )

        module.factory<DynamicChannelStreams>(
            named("PtvCallDataRepository"),
            definition = DynamicChannelStreamsBinding()
        )

        module.factory<CallEvents>(
            named("PtvCallStateMachine"),
            definition = PtvCallStateMachineBinding()
        )

        module.factory<BaseCallController>(
            named("PtvCallInteractor"),
            definition = PtvCallPresenterBinding()
        )

        module.factory<PtvCallManager>(definition = PtvCallManagerDefinition())

        // A second BaseCallController binding; it coexists with the PtvCallInteractor one only
        // because Koin keys definitions by type plus qualifier.
        module.factory<BaseCallController>(
            named("PtvCallBase"),
            definition = CallGetterDefinition()
        )

        module.factory<CallPresenter>(
            named("PtvCallBase"),
            definition = PtvCallBaseDefinition()
        )

        module.factory<CallUserNotifier>(
            named("PtvCallSipHandler"),
            definition = PtvCallNotificationDefinition()
        )

        module.factory<SingleItemObserver>(
            named("PtvCallBase"),
            definition = PtvCallBaseDefinition2()
        )

        module.viewModel<CallViewModel>(definition = CallViewModelFactory)
    }
}
