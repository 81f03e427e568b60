package app.di2

import di.Module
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
import unnamed.UiHelpers
import app.options.Registration
import app.config.ConfigHelper
import download.EventBus

/**
 * registerNamed returns the result of UiHelpers.createAndRegister, and later entries take that
 * result as their third argument. Any entry that reads such a value must stay below the entry that
 * produced it.
 */
object FdxCallModule : (Module) -> Unit {
        override fun invoke(module: Module) {
        fun register(registration: Registration<*>) {
            ConfigHelper.addDefinition(module.definitions, registration)
        }

        // Passes the name through to UiHelpers.createAndRegister and returns its result so later
        // registrations can use it.
        fun registerNamed(registration: Registration<*>, name: String) =
            UiHelpers.createAndRegister(module.definitions, registration, name)

        // First chain: DynamicChannelCreator feeds CallSignalSource, which feeds CallSignalSender,
        // which feeds DynamicChannelStreams. The first three use kind = 1 and the last uses kind =
        // 2.
        val notificationMessages = registerNamed (Registration(module.rootQualifier, DynamicChannelCreator::class, null, CallTeamDefinition, kind = 1, options = module.options(isCreatedAtStart = false)), "FdxCallNotificationMessages")

        val dynamicChannelCreator = registerNamed (Registration(module.rootQualifier, CallSignalSource::class, notificationMessages, EmptyCacheSingleDefinition, kind = 1, options = module.options(isCreatedAtStart = false)), "FdxCallNotificationRepository")

        val callSignalSource = registerNamed (Registration(module.rootQualifier, CallSignalSender::class, dynamicChannelCreator, FdxCallNotificationSingleDefinition(), kind = 1, options = module.options(isCreatedAtStart = false)), "FdxCallDataRepository")

        register (Registration(module.rootQualifier, DynamicChannelStreams::class, callSignalSource, DynamicChannelStreamsDefinition, kind = 2, options = module.options(isCreatedAtStart = false)))

        register (Registration(module.rootQualifier, CallStateProvider::class, null, CallStateProviderDefinition, kind = 2, options = module.options(isCreatedAtStart = false))) // Call state provider
        register (Registration(module.rootQualifier, CallStateMachineHolder::class, null, CallStateMachineHolderDefinition, kind = 2, options = module.options(isCreatedAtStart = false))) // Call state machine holder

        // Second chain: CallStateStore feeds CallUserNotifier, then CallEvents, then the first
        // BaseCallController entry.
        val storeToCallStateMachineBridgeDefinition = registerNamed (Registration(module.rootQualifier, CallStateStore::class, null, CallStateStoreDefinition, kind = 2, options = module.options(isCreatedAtStart = false)), "FdxCallSipHandler")

        val stateMachineToStoreAdapterDefinition = registerNamed (Registration(module.rootQualifier, CallUserNotifier::class, storeToCallStateMachineBridgeDefinition, FdxCallNotificationProvider(), kind = 2, options = module.options(isCreatedAtStart = false)), "FdxCallStateMachine")

        val callInteractor = registerNamed (Registration(module.rootQualifier, CallEvents::class, stateMachineToStoreAdapterDefinition, FdxCallStateMachineDefinition(), kind = 2, options = module.options(isCreatedAtStart = false)), "FdxCallInteractor")

        register (Registration(module.rootQualifier, BaseCallController::class, callInteractor, FdxCallStateMachineFactory(), kind = 2, options = module.options(isCreatedAtStart = false)))

        // BaseCallController is bound twice. The entry below takes callBase as its third argument,
        // and the one above takes callInteractor.
        val callBase = registerNamed (Registration(module.rootQualifier, FdxCallManager::class, null, FdxCallManagerFactory(), kind = 2, options = module.options(isCreatedAtStart = false)), "FdxCallBase")

        register (Registration(module.rootQualifier, BaseCallController::class, callBase, CallFeatureBinding, kind = 2, options = module.options(isCreatedAtStart = false)))

        register (Registration(module.rootQualifier, ItemsObserver::class, null, DynamicChannelCreatorBinding(), kind = 2, options = module.options(isCreatedAtStart = false)))

        register (Registration(module.rootQualifier, ItemsListObserver::class, null, ItemsListObserverDefinition(), kind = 2, options = module.options(isCreatedAtStart = false)))

        register (Registration(module.rootQualifier, SettingsObserver::class, null, SettingsObserverDefinition(), kind = 2, options = module.options(isCreatedAtStart = false)))

        register (Registration(module.rootQualifier, ThemeObserver::class, null, ThemeObserverDefinition(), kind = 2, options = module.options(isCreatedAtStart = false)))

        // Registered under the name "FdxCallBase", the same name passed for FdxCallManager above.
        // Its result feeds SingleItemObserver.
        val singleItemObserver = registerNamed (Registration(module.rootQualifier, StartCallUseCase::class, null, StartCallUseCaseDefinition(), kind = 2, options = module.options(isCreatedAtStart = false)), "FdxCallBase")

        register (Registration(module.rootQualifier, SingleItemObserver::class, singleItemObserver, SingleItemObserverDefinition(), kind = 2, options = module.options(isCreatedAtStart = false)))

        register (Registration(module.rootQualifier, ListenerObserver::class, null, FdxCallBaseDefinition(), kind = 2, options = module.options(isCreatedAtStart = false)))


        register (Registration(module.rootQualifier, FeatureChangeUseCase::class, null, ScheduleDefinition2, kind = 2, options = module.options(isCreatedAtStart = false)))
        register (Registration(module.rootQualifier, EmergencyStartUseCase::class, null, FactoryFdxCallDefinition(), kind = 2, options = module.options(isCreatedAtStart = false)))
        register (Registration(module.rootQualifier, UserMapper::class, null, UserMapperDefinition, kind = 2, options = module.options(isCreatedAtStart = false)))


        // Held in a local so the same Registration object is both added and passed to
        // EventBus.register. It is the only EventBus entry in this module.
        val viewModelRegistration = Registration(module.rootQualifier, FdxCallViewModel::class, null, ViewModelDefinition, kind = 2, options = module.options(isCreatedAtStart = false))
        register (viewModelRegistration)
        EventBus.register(viewModelRegistration)
    }
}
