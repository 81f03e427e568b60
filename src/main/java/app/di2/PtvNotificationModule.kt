package app.di2

import org.koin.core.definition.Kind
import app.koin.ModuleDefinitions
import org.koin.core.module.Module
import app.call.control.CallSignalSource
import org.koin.core.qualifier.StringQualifier
import org.koin.core.definition.BeanDefinition

/**
 * Binds CallSignalSource twice. The second binding takes the value returned by the first
 * addDefinitionNamed call as its third argument, so the two must stay in this order.
 */
object PtvNotificationModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Only the first CallSignalSource registration takes this value as its third argument.
        val notificationMessages = StringQualifier("PtvCallNotificationMessages")
        val callNotificationPresenter = ModuleDefinitions.addDefinitionNamed(
            module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                CallSignalSource::class,
                notificationMessages,
                SingleSlDefinition,
                Kind.Singleton
            ), "PtvMCallNotificationMessages"
        )
        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                CallSignalSource::class,
                callNotificationPresenter,
                StatusEventNamesDefinition,
                Kind.Singleton
            )
        )
    }
}
