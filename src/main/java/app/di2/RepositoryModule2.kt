package app.di2

import app.audio2.SoundControl
import app.channel.ChannelManager
import app.connection3.ConnectionManager
import store.StoreManager
import dialog.DialogController
import app.features3.FeatureManager
import app.filetransfer.FileTransferService
import location2.LocationSource
import org.koin.core.module.Module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.koin.ModuleDefinitions
import app.controller.PlaybackController
import settings.SettingsStore
import app.speech.SpeechController
import app.users2.UserManager
import app.menu.TrafficRecorder

/**
 * Every definition here is a factory over the instance AppComponentHolder holds, so each injection
 * reads the current manager from it.
 */
object RepositoryModule2 : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Each manager is looked up in AppComponentHolder when it is injected.
        fun register(type: kotlin.reflect.KClass<*>, definition: Function2<Scope, ParametersHolder, Any?>) {
            ModuleDefinitions.addDefinition(module, BeanDefinition(ModuleDefinitions.rootQualifier(), type, null, definition, Kind.Factory))
        }
        register(ConnectionManager::class, ConnectionManagerLookup)
        register(FeatureManager::class, FeatureManagerLookup)
        register(DialogController::class, DialogControllerLookup)
        register(UserManager::class, UserManagerLookup)
        register(ChannelManager::class, ChannelManagerLookupBinding())

        register(SettingsStore::class, SettingsStoreLookupBinding())
        register(LocationSource::class, LocationSourceLookupBinding())
        register(PlaybackController::class, PlaybackControllerLookupDefinition())
        register(SoundControl::class, KrBProviderDefinition())
        register(StoreManager::class, ServiceLookupDefinition)
        register(SpeechController::class, ServiceLookupFactoryDefinition)

        register(FileTransferService::class, FileTransferServiceLookupDefinition)
        // The connection gateway's REST clients count their traffic with it.
        register(TrafficRecorder::class, TrafficRecorderLookup)
    }
}
