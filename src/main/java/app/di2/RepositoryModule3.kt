package app.di2

import di.Module
import app.config.ChannelEntityMapper
import app.config.UserEntityMapper
import app.config.ConfigHelper
import app.directory.CurrentChannelProvider
import app.directory.UserRepository
import app.emergency9.ChannelJoiner
import app.user.UserStateSource
import items.ItemPresenter
import app.options.Registration

/**
 * Seven registrations, each with the root qualifier, a null third argument, kind = 2 and
 * isCreatedAtStart = false. No registration here uses a value returned by an earlier one.
 */
object RepositoryModule3 : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Each entry gets its own module.options call rather than sharing one options value.
        val addDefinition = module.options(isCreatedAtStart = false)
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                ChannelEntityMapper::class,
                null,
                ChannelEntityMapperDefinition,
                kind = 2,
                options = addDefinition
            )
        ) // Channel entity mapper

        val addDefinition2 = module.options(isCreatedAtStart = false)
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                ItemPresenter::class,
                null,
                ItemPresenterDefinition,
                kind = 2,
                options = addDefinition2
            )
        ) // Item presenter

        // Options for the CurrentChannelProvider entry, which is registered with
        // CallRouterDefinition.
        val callRouterDefinition = module.options(isCreatedAtStart = false)
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                CurrentChannelProvider::class,
                null,
                CallRouterDefinition,
                kind = 2,
                options = callRouterDefinition
            )
        ) // Current channel provider

        // Options for the ChannelJoiner entry, which is registered with CallControllerDefinition.
        val callControllerDefinition = module.options(isCreatedAtStart = false)
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                ChannelJoiner::class,
                null,
                CallControllerDefinition,
                kind = 2,
                options = callControllerDefinition
            )
        ) // Channel joiner

        val callStateMachineFactory = module.options(isCreatedAtStart = false)
        // Options for the UserEntityMapper entry below, despite the variable name.
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                UserEntityMapper::class,
                null,
                UserEntityMapperDefinition,
                kind = 2,
                options = callStateMachineFactory
            )
        ) // User entity mapper

        val userRepositoryOptions = module.options(isCreatedAtStart = false)
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                UserRepository::class,
                null,
                UserRepositoryDefinition,
                kind = 2,
                options = userRepositoryOptions
            )
        ) // User repository

        val definitionOptions2 = module.options(isCreatedAtStart = false)
        // Same shape as the entries above, with the arguments on one line.
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                UserStateSource::class, null, UserStateSourceDefinition, kind = 2, options = definitionOptions2
            )
        ) // User state source
    }
}
