package app.di2

import org.koin.core.module.Module
import app.session4.VideoCallComponent

object VideoCallModule : Function1<Module, Unit> {
    override fun invoke(definition: Module) {
        // The definition is evaluated once when this module is applied, then serves every
        // resolution.
        definition.factory<VideoCallComponent>(definition = PtvCallNotificationFactoryDefinition())
    }
}
