package app.di2

import di.Module
import app.config.ConfigHelper
import app.shortcut2.ShortcutStatusHandler
import app.shortcut2.StatusMessageShortcutStore
import app.shortcut2.StatusMessageSource
import app.shortcut3.AddStatusMessageShortcutPresenter
import app.shortcut3.Placeholder
import app.shortcut3.ShortcutMapper
import app.statusmessage.StatusMessageViewModel
import app.worker.ShortcutGateway
import app.worker.ShortcutRepository
import app.worker.StatusMessageFeed
import download.EventBus
import presenter.BasePresenter
import service.StatusMessageService
import statusmessages.StatusMessageStore
import text.StringValue
import app.options.Registration

/**
 * StatusMessageStore, StatusMessageSource, StatusMessageShortcutStore and ShortcutRepository use
 * kind = 1. Every other entry uses kind = 2, and all pass isCreatedAtStart = false.
 */
object MessagingModule2 : (Module) -> Unit {
    override fun invoke(module: Module) {
        val addDefinition = module.options(isCreatedAtStart = false)
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                StatusMessageStore::class,
                null,
                StatusMessageStoreDefinition,
                kind = 1,
                options = addDefinition
            )
        ) // Status message store

        val singleSmsDefinition = module.options(isCreatedAtStart = false)
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                StatusMessageSource::class,
                null,
                StatusMessageSourceDefinition,
                kind = 1,
                options = singleSmsDefinition
            )
        ) // Status message source

        // StatusMessageFeed is bound with ChatRepositoryDefinition.
        val addDefinition2 = module.options(isCreatedAtStart = false)
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                StatusMessageFeed::class,
                null,
                ChatRepositoryDefinition,
                kind = 2,
                options = addDefinition2
            )
        ) // Status message feed

        // StatusMessageShortcutStore is bound with NotificationDefinition. ShortcutRepository
        // below is bound with PlaybackDefinition.
        val definitionOptions = module.options(isCreatedAtStart = false)
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                StatusMessageShortcutStore::class,
                null,
                NotificationDefinition,
                kind = 1,
                options = definitionOptions
            )
        )

        val shortcutRepositoryOptions = module.options(isCreatedAtStart = false)
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                ShortcutRepository::class,
                null,
                PlaybackDefinition,
                kind = 1,
                options = shortcutRepositoryOptions
            )
        )

        // Options for the StatusMessageService entry, despite the variable name.
        val callRepositoryDefinition = module.options(isCreatedAtStart = false)
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                StatusMessageService::class,
                null,
                StatusMessageServiceDefinition,
                kind = 2,
                options = callRepositoryDefinition
            )
        )

        // Options for the ShortcutMapper entry.
        val callSignalRepositoryDefinition = module.options(isCreatedAtStart = false)
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                ShortcutMapper::class,
                null,
                ShortcutMapperDefinition,
                kind = 2,
                options = callSignalRepositoryDefinition
            )
        )

        // Options for the ShortcutStatusHandler entry.
        val callSignalSourceDefinition = module.options(isCreatedAtStart = false)
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                ShortcutStatusHandler::class,
                null,
                ShortcutStatusHandlerDefinition,
                kind = 2,
                options = callSignalSourceDefinition
            )
        )

        val definitionOptions2 = module.options(isCreatedAtStart = false)
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                Placeholder::class,
                null,
                PlaceholderDefinition,
                kind = 2,
                options = definitionOptions2
            )
        )

        // Options for the ShortcutGateway entry.
        val callSignalHandlerFactory = module.options(isCreatedAtStart = false)
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                ShortcutGateway::class,
                null,
                ShortcutGatewayDefinition,
                kind = 2,
                options = callSignalHandlerFactory
            )
        )

        val definitionOptions4 = module.options(isCreatedAtStart = false)
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                AddStatusMessageShortcutPresenter::class,
                null,
                AddStatusMessageShortcutPresenterDefinition,
                kind = 2,
                options = definitionOptions4
            )
        )

        // The view model Registration is held in a local so the same object reaches both
        // addDefinition and EventBus.register. It is the only entry in this module registered with
        // EventBus.
        val definitionOptions3 = module.options(isCreatedAtStart = false)
        val viewModelRegistration = Registration(
            module.rootQualifier,
            StatusMessageViewModel::class,
            null,
            StatusMessageViewModelDefinition,
            kind = 2,
            options = definitionOptions3
        )
        // Added to definitions before EventBus sees it, the same order registerViewModel uses in
        // the other modules.
        ConfigHelper.addDefinition(module.definitions, viewModelRegistration) // View model
        EventBus.register(viewModelRegistration)

        // Third argument of the BasePresenter entry below. That entry is the only one in this
        // module whose third argument is not null.
        val registration = StringValue("StatusMessageShortcutPresenter")

        val definitionOptions5 = module.options(isCreatedAtStart = false)

        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                BasePresenter::class,
                registration,
                StatusMessageShortcutPresenterDefinition,
                kind = 2,
                options = definitionOptions5
            )
        )
    }
}
