package app.di2

import org.koin.core.definition.Kind
import app.koin.ModuleDefinitions
import org.koin.core.module.Module
import emergency.EmergencyStatusUseCase
import app.emergency.deferred.EmergencyEventStore
import app.emergency7.EmergencyCallControl
import app.emergency7.EmergencyController
import app.emergency10.EmergencyHandler
import com.norvivex.flex.features.emergency.view.EmergencyRedViewModel
import org.koin.core.definition.BeanDefinition
import app.emergency11.EmergencyViewModel
import app.calriren.CalriRenRepository
import detectors.DetectorProvider
import detectors.LwpDetectorProvider
import org.koin.android.ext.koin.androidContext

/**
 * Every entry here uses the root qualifier, a null third argument and Kind.Factory (the app.emergency7
 * EmergencyController aside, a single) and is not created at start.
 */
object EmergencyModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Local helper that only adds the definition.
        fun register(registration: BeanDefinition<*>) {
            ModuleDefinitions.addDefinition(module, registration)
        }

        register (BeanDefinition(ModuleDefinitions.rootQualifier(), EmergencyCallControl::class, null, EmergencyCallControlImplProvider, Kind.Factory)) // Emergency call control

        // Declared after the first register call, so it can only be used from here on.
        // EmergencyRedViewModel is the only entry passed to it.
        fun registerViewModel(registration: BeanDefinition<*>) {
            register(registration)
        }

        registerViewModel (BeanDefinition(ModuleDefinitions.rootQualifier(), EmergencyRedViewModel::class, null, EmergencyRedViewModelProvider, Kind.Factory)) // Emergency red view model

        register (BeanDefinition(ModuleDefinitions.rootQualifier(), EmergencyHandler::class, null, EmergencyHandlerImplProvider, Kind.Factory)) // Emergency handler

        // Two different EmergencyController types are bound, from app.emergency7 and
        // emergency3. The fully qualified name on the next line keeps them apart. The app.emergency7
        // one holds the user's emergency (its state and what setup gave it), so every party that
        // takes it from Koin (keys, feature, screens, lone worker) shares one.
        register(BeanDefinition(ModuleDefinitions.rootQualifier(), EmergencyController::class, null, EmergencyManagerDefinition, Kind.Singleton)) // Emergency controller
        register(BeanDefinition(ModuleDefinitions.rootQualifier(), emergency3.EmergencyController::class, null, EmergencyControllerDefinition, Kind.Factory))

        register (BeanDefinition(ModuleDefinitions.rootQualifier(), EmergencyStatusUseCase::class, null, EmergencyStatusUseCaseDefinition, Kind.Factory))

        register (BeanDefinition(ModuleDefinitions.rootQualifier(), EmergencyEventStore::class, null, SharedPrefsEmergencyStoreFactory, Kind.Factory))

        // Scoped to the owning ViewModelStore, so it survives configuration changes.
        registerViewModel(BeanDefinition(ModuleDefinitions.rootQualifier(), EmergencyViewModel::class, null, EmergencyViewModelDefinition, Kind.Factory))

        // The CalriRen (yellow timer) REST repository that the emergency screens and the component
        // connection take from Koin.
        register(BeanDefinition(ModuleDefinitions.rootQualifier(), CalriRenRepository::class, null, CalriRenRepositoryDefinition, Kind.Factory))

        // EmergencyInteractor takes it for its detectors, which run on the application context.
        module.factory<DetectorProvider> { LwpDetectorProvider(androidContext()) }
    }
}
