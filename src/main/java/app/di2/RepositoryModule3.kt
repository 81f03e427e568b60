package app.di2

import org.koin.core.definition.Kind
import app.koin.ModuleDefinitions
import org.koin.core.module.Module
import app.config.ChannelEntityMapper
import app.config.UserEntityMapper
import app.directory.CurrentChannelProvider
import app.directory.UserRepository
import app.emergency9.ChannelJoiner
import app.user.UserStateSource
import presentation.ItemPresenter
import app.mapping.DataMapper
import mapper.UserDataMapper
import org.koin.core.definition.BeanDefinition

/**
 * Nine registrations, each with the root qualifier, a null third argument, Kind.Factory and
 * isCreatedAtStart = false. No registration here uses a value returned by an earlier one.
 */
object RepositoryModule3 : (Module) -> Unit {
    override fun invoke(module: Module) {
        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                ChannelEntityMapper::class,
                null,
                ChannelEntityMapperDefinition,
                Kind.Factory
            )
        ) // Channel entity mapper

        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                ItemPresenter::class,
                null,
                ItemPresenterDefinition,
                Kind.Factory
            )
        ) // Item presenter

        // Options for the CurrentChannelProvider entry, which is registered with
        // CurrentChannelProviderDefinition.
        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                CurrentChannelProvider::class,
                null,
                CurrentChannelProviderDefinition,
                Kind.Factory
            )
        ) // Current channel provider

        // Options for the ChannelJoiner entry, which is registered with ChannelJoinerDefinition.
        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                ChannelJoiner::class,
                null,
                ChannelJoinerDefinition,
                Kind.Factory
            )
        ) // Channel joiner

        // Options for the UserEntityMapper entry below, despite the variable name.
        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                UserEntityMapper::class,
                null,
                UserEntityMapperDefinition,
                Kind.Factory
            )
        ) // User entity mapper

        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                UserRepository::class,
                null,
                UserRepositoryDefinition,
                Kind.Factory
            )
        ) // User repository

        // Same shape as the entries above, with the arguments on one line.
        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                UserStateSource::class, null, UserStateRepositoryProvider, Kind.Factory
            )
        ) // User state source

        // The data mappers that the call streams and the call user controller are built with.
        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                DataMapper::class, null, { DataMapper() }, Kind.Factory
            )
        ) // Channel data mapper

        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                UserDataMapper::class, null, UserDataMapperBinding(), Kind.Factory
            )
        ) // User data mapper
    }
}
