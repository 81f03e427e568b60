/*
 * Registers status message and shortcut bindings in a Koin module: stores, a source and a
 * repository kept as singletons, plus mappers, a gateway, a handler, presenters, a feed and a view
 * model that are built per lookup. Each entry goes straight through
 * ModuleDefinitions.addDefinition under the root scope qualifier. All but the last pass null as
 * their qualifier, so none depends on another registration's result and their order is free.
 */
package app.di2

import org.koin.core.definition.Kind
import app.koin.ModuleDefinitions
import org.koin.core.module.Module
import app.shortcut2.ShortcutStatusHandler
import app.shortcut2.StatusMessageShortcutStore
import app.shortcut2.StatusMessageShortcutMapper
import app.shortcut2.StatusMessageSource
import app.shortcut3.AddStatusMessageShortcutPresenter
import app.shortcut3.Placeholder
import app.shortcut3.ShortcutMapper
import app.statusmessage.StatusMessageViewModel
import app.worker.ShortcutGateway
import app.worker.ShortcutRepository
import app.worker.StatusMessageFeed
import presenter.BasePresenter
import mapper.StatusMessageMapper
import statusmessages.StatusMessageStore
import org.koin.core.qualifier.StringQualifier
import org.koin.core.definition.BeanDefinition

/**
 * StatusMessageStore, StatusMessageSource, StatusMessageShortcutStore and ShortcutRepository use
 * Kind.Singleton. Every other entry uses Kind.Factory, and all pass isCreatedAtStart = false.
 */
object MessagingModule2 : (Module) -> Unit {
    /**
     * Adds fourteen definitions to the module it is given and resolves none of them.
     */
    override fun invoke(module: Module) {
        // Because this is a singleton, every consumer that resolves StatusMessageStore from the
        // same Koin container shares one instance.
        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                StatusMessageStore::class,
                null,
                StatusMessageStoreImplProvider,
                Kind.Singleton
            )
        ) // Status message store

        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                StatusMessageSource::class,
                null,
                GatewayShortcutSourceProvider,
                Kind.Singleton
            )
        ) // Status message source

        // StatusMessageFeed is bound with DefaultStatusMessageFeedDefinition.
        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                StatusMessageFeed::class,
                null,
                DefaultStatusMessageFeedDefinition,
                Kind.Factory
            )
        ) // Status message feed

        // StatusMessageShortcutStore is bound with DatabaseShortcutStoreDefinition. ShortcutRepository
        // below is bound with StatusMessageShortcutRepositoryDefinition.
        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                StatusMessageShortcutStore::class,
                null,
                DatabaseShortcutStoreDefinition,
                Kind.Singleton
            )
        )

        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                ShortcutRepository::class,
                null,
                StatusMessageShortcutRepositoryDefinition,
                Kind.Singleton
            )
        )

        // Options for the StatusMessageMapper entry (GatewayShortcutSource takes it).
        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                StatusMessageMapper::class,
                null,
                StatusMessageMapperDefinition,
                Kind.Factory
            )
        )

        // A lambda calling the no-argument constructor builds this mapper, so it takes nothing
        // from the container, and each lookup gets a fresh instance.
        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                StatusMessageShortcutMapper::class,
                null,
                { StatusMessageShortcutMapper() },
                Kind.Factory
            )
        )

        // ShortcutMapper, ShortcutStatusHandler, Placeholder, ShortcutGateway and the presenter
        // below are factories. Koin builds each one anew from its definition on every lookup and
        // keeps no instance between callers.
        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                ShortcutMapper::class,
                null,
                ShortcutMapperFactory,
                Kind.Factory
            )
        )

        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                ShortcutStatusHandler::class,
                null,
                ShortcutStatusHandlerFactory,
                Kind.Factory
            )
        )

        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                Placeholder::class,
                null,
                PlaceholderFactory,
                Kind.Factory
            )
        )

        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                ShortcutGateway::class,
                null,
                ShortcutGatewayDefinition,
                Kind.Factory
            )
        )

        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                AddStatusMessageShortcutPresenter::class,
                null,
                AddStatusMessageShortcutPresenterDefinition,
                Kind.Factory
            )
        )

        // The only view model in this module.
        val viewModelRegistration = BeanDefinition(
            ModuleDefinitions.rootQualifier(),
            StatusMessageViewModel::class,
            null,
            StatusMessageViewModelDefinition,
            Kind.Factory
        )
        ModuleDefinitions.addDefinition(module, viewModelRegistration) // View model

        // This is the only qualifier in the module. BasePresenter is bound under this string, so a
        // lookup has to pass the same StringQualifier to reach StatusMessagePresenterProvider, and
        // a plain BasePresenter lookup will not find it.
        val registration = StringQualifier("StatusMessageShortcutPresenter")


        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                BasePresenter::class,
                registration,
                StatusMessagePresenterProvider,
                Kind.Factory
            )
        )
    }
}
