/*
 * Registers the video call component through the factory DSL, then adds a factory bean definition
 * for the video call view by hand, under the root scope qualifier with no extra qualifier,
 * resolved through VideoCallViewLookup.
 */
package app.di2

import org.koin.core.module.Module
import app.session4.VideoCallComponent
import app.session4.VideoCallView
import app.koin.ModuleDefinitions
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind

object VideoCallModule : Function1<Module, Unit> {
    override fun invoke(definition: Module) {
        definition.factory<VideoCallComponent>(definition = VideoCallPresenterDefinition())
        // CallServiceLookup resolves the running video call feature through this entry.
        ModuleDefinitions.addDefinition(definition, BeanDefinition(ModuleDefinitions.rootQualifier(), VideoCallView::class, null, VideoCallViewLookup, Kind.Factory))
    }
}
