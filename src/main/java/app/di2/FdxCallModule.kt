/*
 * Fills a Koin module with the call feature's bindings: signalling channels, call state,
 * controllers, list and settings observers, a few use cases and the call view model. Three chains
 * tie entries together. In each chain, a registerNamed call returns a value that the next entry
 * takes as its third BeanDefinition argument, which is the slot Koin uses for a definition's
 * qualifier. Entries outside those chains pass null there, so they carry no qualifier and are
 * found by type alone.
 */
package app.di2

import org.koin.core.definition.Kind
import app.koin.ModuleDefinitions
import org.koin.core.module.Module
import app.call.control.CallSignalSource
import app.call.control.BaseCallController
import app.call.control.CallStateMachineHolder
import app.call.control.CallStateStore
import app.call.control.CallUserNotifier
import app.call.control.CallEvents
import app.call3.CallSignalSender
import app.call3.DynamicChannelCreator
import app.call3.DynamicChannelStreams
import app.calls.StartCallUseCase
import emergency.FeatureChangeUseCase
import emergency.EmergencyStartUseCase
import app.presenters.ItemsObserver
import app.presenters.ItemsListObserver
import app.presenters.SettingsObserver
import app.presenters.ThemeObserver
import app.presenters.SingleItemObserver
import app.presenters.ListenerObserver
import app.aldalix.FdxCallViewModel
import app.users.UserMapper
import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallManager
import callstate.CallStateProvider
import org.koin.core.definition.BeanDefinition

/**
 * registerNamed returns the qualifier named after its definition, and later entries take that
 * result as their third argument. Any entry that reads such a value must stay below the entry that
 * produced it.
 */
object FdxCallModule : (Module) -> Unit {
        /**
         * Both helpers capture module, so every definition added by this call goes into the same
         * module.
         */
        override fun invoke(module: Module) {
        fun register(registration: BeanDefinition<*>) {
            ModuleDefinitions.addDefinition(module, registration)
        }

        // Adds the definition and returns the qualifier named name, which later registrations
        // use.
        fun registerNamed(registration: BeanDefinition<*>, name: String) =
            ModuleDefinitions.addDefinitionNamed(module, registration, name)

        // First chain: DynamicChannelCreator feeds CallSignalSource, which feeds CallSignalSender,
        // which feeds DynamicChannelStreams. The first three use Kind.Singleton and the last uses
        // Kind.Factory.
        val notificationMessages = registerNamed (BeanDefinition(ModuleDefinitions.rootQualifier(), DynamicChannelCreator::class, null, DynamicChannelCreatorImplDefinition(), Kind.Singleton), "FdxCallNotificationMessages")

        // CallSignalSource is bound under the value returned for DynamicChannelCreator, not under
        // null, so a lookup has to name that qualifier to reach this singleton.
        // PtvNotificationModule binds CallSignalSource as well, and the qualifier is what keeps
        // these bindings apart.
        val dynamicChannelCreator = registerNamed (BeanDefinition(ModuleDefinitions.rootQualifier(), CallSignalSource::class, notificationMessages, CallSignalActionsDefinition, Kind.Singleton), "FdxCallNotificationRepository")

        val callSignalSource = registerNamed (BeanDefinition(ModuleDefinitions.rootQualifier(), CallSignalSender::class, dynamicChannelCreator, FdxCallNotificationSingleDefinition(), Kind.Singleton), "FdxCallDataRepository")

        // This is the end of the first chain and is a factory, so each lookup builds a new
        // DynamicChannelStreams, while the three singletons above are shared.
        register (BeanDefinition(ModuleDefinitions.rootQualifier(), DynamicChannelStreams::class, callSignalSource, DynamicChannelStreamsDefinition, Kind.Factory))

        register (BeanDefinition(ModuleDefinitions.rootQualifier(), CallStateProvider::class, null, CallStateProviderDefinition, Kind.Factory)) // Call state provider
        register (BeanDefinition(ModuleDefinitions.rootQualifier(), CallStateMachineHolder::class, null, CallStateMachineHolderProvider, Kind.Factory)) // Call state machine holder

        // Second chain, all factories: the value returned for CallStateStore qualifies
        // CallUserNotifier, whose value qualifies CallEvents, whose value in turn qualifies the
        // first BaseCallController.
        val storeToCallStateMachineBridgeDefinition = registerNamed (BeanDefinition(ModuleDefinitions.rootQualifier(), CallStateStore::class, null, CallStateStoreImplProvider, Kind.Factory), "FdxCallSipHandler")

        val stateMachineToStoreAdapterDefinition = registerNamed (BeanDefinition(ModuleDefinitions.rootQualifier(), CallUserNotifier::class, storeToCallStateMachineBridgeDefinition, FdxCallNotificationProvider(), Kind.Factory), "FdxCallStateMachine")

        val callInteractor = registerNamed (BeanDefinition(ModuleDefinitions.rootQualifier(), CallEvents::class, stateMachineToStoreAdapterDefinition, FdxCallStateMachineDefinition(), Kind.Factory), "FdxCallInteractor")

        register (BeanDefinition(ModuleDefinitions.rootQualifier(), BaseCallController::class, callInteractor, FdxCallPresenterFactory(), Kind.Factory))

        // Third chain: the value returned for FdxCallManager qualifies the second
        // BaseCallController just below.
        val callBase = registerNamed (BeanDefinition(ModuleDefinitions.rootQualifier(), FdxCallManager::class, null, FdxCallManagerFactory(), Kind.Factory), "FdxCallBase")

        // BaseCallController is bound a second time here. Its two bindings differ only in the
        // third argument, and that difference is what lets Koin hold both.
        register (BeanDefinition(ModuleDefinitions.rootQualifier(), BaseCallController::class, callBase, CallFeatureBinding(), Kind.Factory))

        register (BeanDefinition(ModuleDefinitions.rootQualifier(), ItemsObserver::class, null, ItemsObserverBinding(), Kind.Factory))

        register (BeanDefinition(ModuleDefinitions.rootQualifier(), ItemsListObserver::class, null, ItemsListObserverBinding(), Kind.Factory))

        register (BeanDefinition(ModuleDefinitions.rootQualifier(), SettingsObserver::class, null, SettingsObserverBinding(), Kind.Factory))

        register (BeanDefinition(ModuleDefinitions.rootQualifier(), ThemeObserver::class, null, ThemeObserverDefinition(), Kind.Factory))

        // This passes "FdxCallBase", the same name given to FdxCallManager above. The value it
        // returns qualifies SingleItemObserver on the next line.
        val singleItemObserver = registerNamed (BeanDefinition(ModuleDefinitions.rootQualifier(), StartCallUseCase::class, null, StartCallUseCaseDefinition(), Kind.Factory), "FdxCallBase")

        register (BeanDefinition(ModuleDefinitions.rootQualifier(), SingleItemObserver::class, singleItemObserver, FdxCallKpDDefinition(), Kind.Factory))

        register (BeanDefinition(ModuleDefinitions.rootQualifier(), ListenerObserver::class, null, FdxCallBaseDefinition(), Kind.Factory))


        // These three factories are unqualified and tied to no chain, so their place in this list
        // does not matter.
        register (BeanDefinition(ModuleDefinitions.rootQualifier(), FeatureChangeUseCase::class, null, FeatureChangeUseCaseDefinition(), Kind.Factory))
        register (BeanDefinition(ModuleDefinitions.rootQualifier(), EmergencyStartUseCase::class, null, EmergencyStartUseCaseDefinition(), Kind.Factory))
        register (BeanDefinition(ModuleDefinitions.rootQualifier(), UserMapper::class, null, UserMapperDefinition, Kind.Factory))


        // The only view model in this module.
        val viewModelRegistration = BeanDefinition(ModuleDefinitions.rootQualifier(), FdxCallViewModel::class, null, FdxCallViewModelDefinition, Kind.Factory)
        register (viewModelRegistration)
    }
}
