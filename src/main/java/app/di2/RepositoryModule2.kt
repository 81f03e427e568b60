package app.di2

import app.audio2.SoundControl
import app.channel.ChannelManager
import app.connection3.ConnectionManager
import datastore.StoreManager
import dialog.DialogController
import app.features3.FeatureManager
import app.filetransfer.FileTransferService
import location2.LocationSource
import org.koin.core.module.Module
import app.controller.PlaybackController
import settings.SettingsStore
import app.speech.SpeechController
import app.users2.UserManager

/**
 * Every definition here is a factory, so each injection builds a new instance. State held in one
 * instance, such as PlaybackController or SoundControl, is never visible to another consumer.
 */
object RepositoryModule2 : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.run {
            factory { ConnectionManager(get()) }
            factory { FeatureManager(get()) }
            factory { DialogController(get(), get(), get(), get(), get(), get(), get()) }
            factory { UserManager(get(), get()) }
            factory { ChannelManager(get(), get(), get(), get(), get(), get(), get()) }

            factory { SettingsStore(get()) }
            factory { LocationSource(get()) }
            factory { PlaybackController() }
            factory { SoundControl() }
            factory { StoreManager(get()) }
            factory { SpeechController(get(), get()) }

            factory { FileTransferService(get(), get()) }
        }
    }
}
