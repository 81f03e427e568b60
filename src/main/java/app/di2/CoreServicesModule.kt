package app.di2

import di.Module
import app.config.ConfigHelper
import debug.userconfig.DebugUserConfigViewModel
import debugconfig.DebugServerConfigViewModel
import app.debug.fileserver.FileServerViewModel
import download.EventBus
import app.options.Registration

/**
 * Registers three view models. Each goes through registerViewModel, so each one is both added to
 * module.definitions and registered with EventBus.
 */
object CoreServicesModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Adds the definition first, then hands the same Registration object to EventBus.register.
        // Every entry in this module takes both steps.
        fun registerViewModel(registration: Registration<*>) {
            ConfigHelper.addDefinition(module.definitions, registration)
            EventBus.register(registration)
        }

        registerViewModel(
            Registration(
                module.rootQualifier,
                DebugUserConfigViewModel::class,
                null,
                FavoritesViewModelDefinition,
                kind = 2,
                options = module.options(isCreatedAtStart = false)
            )
        )

        registerViewModel(
            Registration(
                module.rootQualifier,
                DebugServerConfigViewModel::class,
                null,
                ServerListViewModelDefinition,
                kind = 2,
                options = module.options(isCreatedAtStart = false)
            )
        )

        registerViewModel(
            Registration(
                module.rootQualifier,
                FileServerViewModel::class,
                null,
                DialogDefinition,
                kind = 2,
                options = module.options(isCreatedAtStart = false)
            )
        )
    }
}
