package app.di2

import di.Module
import app.config.ConfigHelper
import emergency.EmergencyStatusUseCase
import app.emergency.deferred.EmergencyEventStore
import app.emergency7.EmergencyCallControl
import app.emergency7.EmergencyController
import app.emergency10.EmergencyHandler
import com.norvivex.flex.features.emergency.view.EmergencyRedViewModel
import download.EventBus
import app.options.Registration
import app.emergency11.EmergencyViewModel

/**
 * Every entry here uses the root qualifier, a null third argument, kind = 2 and isCreatedAtStart =
 * false.
 */
object EmergencyModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Local helper that only adds the definition. registerViewModel below adds the EventBus
        // step on top of it.
        fun register(registration: Registration<*>) {
            ConfigHelper.addDefinition(module.definitions, registration)
        }

        register (Registration(module.rootQualifier, EmergencyCallControl::class, null, EmergencyCallControlDefinition, kind = 2, options = module.options(isCreatedAtStart = false))) // Emergency call control

        // Declared after the first register call, so it can only be used from here on.
        // EmergencyRedViewModel is the only entry passed to it.
        fun registerViewModel(registration: Registration<*>) {
            register(registration)
            EventBus.register(registration)
        }

        registerViewModel (Registration(module.rootQualifier, EmergencyRedViewModel::class, null, EmergencyRedViewModelProvider, kind = 2, options = module.options(isCreatedAtStart = false))) // Emergency red view model

        register (Registration(module.rootQualifier, EmergencyHandler::class, null, EmergencyHandlerDefinition, kind = 2, options = module.options(isCreatedAtStart = false))) // Emergency handler

        // Two different EmergencyController types are bound, from app.emergency7 and
        // app.emergency3. The fully qualified name on the next line keeps them apart.
        register(Registration(module.rootQualifier, EmergencyController::class, null, MessagingServiceDefinition, kind = 2, options = module.options(isCreatedAtStart = false))) // Emergency controller
        register(Registration(module.rootQualifier, app.emergency3.EmergencyController::class, null, EmergencyScreenDefinition, kind = 2, options = module.options(isCreatedAtStart = false)))

        register (Registration(module.rootQualifier, EmergencyStatusUseCase::class, null, IntegrationDefinition, kind = 2, options = module.options(isCreatedAtStart = false)))

        register (Registration(module.rootQualifier, EmergencyEventStore::class, null, EmergencyEventStoreDefinition, kind = 2, options = module.options(isCreatedAtStart = false)))

        // Scoped to the owning ViewModelStore, so it survives configuration changes.
        registerViewModel(Registration(module.rootQualifier, EmergencyViewModel::class, null, EmergencyViewModelDefinition, kind = 2, options = module.options(isCreatedAtStart = false)))
    }
}
