package app.di2

import di.Module
import app.call.control.CallSignalSource
import text.StringValue
import unnamed.UiHelpers
import app.config.ConfigHelper
import app.options.Registration

/**
 * Binds CallSignalSource twice. The second binding takes the value returned by the first
 * createAndRegister call as its third argument, so the two must stay in this order.
 */
object PtvNotificationModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Only the first CallSignalSource registration takes this value as its third argument.
        val notificationMessages = StringValue("PtvCallNotificationMessages")
        val callNotificationPresenter = UiHelpers.createAndRegister(
            module.definitions, Registration(
                module.rootQualifier,
                CallSignalSource::class,
                notificationMessages,
                SingleSlDefinition,
                kind = 1,
                options = module.options(isCreatedAtStart = false)
            ), "PtvMCallNotificationMessages"
        )
        val addDefinition = module.options(isCreatedAtStart = false)
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                CallSignalSource::class,
                callNotificationPresenter,
                SimpleSingleDefinition,
                kind = 1,
                options = addDefinition
            )
        )
    }
}
