/*
 * Binds the chat and message stack into the Koin module it receives: the caches, repositories,
 * remote message source and media file store as singletons, then the sound controller, file
 * sender, message use cases and view models as factories, with the UI model mapper as one more
 * singleton. Every binding passes through the local register helper, which keys it by type with no
 * named qualifier. Singletons carry the state that consumers share, while factories hand out a
 * fresh object per injection, so two consumers of a use case never share one instance.
 */
package app.di2

import app.async.ChatListUseCase
import app.async.ConversationMessagesUseCase
import app.async.ConversationUpdateUseCase
import app.async.DeleteMessageUseCase
import app.async.DeleteMessagesUseCase
import app.async.DownloadAttachmentUseCase
import app.async.DownloadImageUseCase
import app.async.ListenNewMessagesUseCase
import app.async.LoadMessagePagesUseCase
import app.async.MarkMessageSeenUseCase
import app.async.MediaAttachmentDownloadUseCase
import app.async.MessageFlowUseCase
import app.async.MessageSyncUseCase
import app.async.MessagesDeleteAllowedUseCase
import app.async.ObserveAllMessagesUseCase
import app.async.ObserveChatMessagesUseCase
import app.async.ObserveConversationUseCase
import app.async.ObserveCurrentUserMessagesUseCase
import app.async.ObserveDraftMessagesUseCase
import app.async.ObserveMessageUpdatesUseCase
import app.async.ObserveMessagesSyncUseCase
import app.async.PhotoResultUseCase
import app.async.RequestMessagesUseCase
import app.async.ResendMessageUseCase
import app.async.ReportMessageSeenUseCase
import app.async.SendStatusMessageUseCase
import app.async.StatusMessageUseCase
import app.message.cache.ChatCache
import app.message.cache.MessageCache
import app.chat.MessageListViewModel
import app.chat.MessageUiModelMapper
import chatlist.ChatListViewModel
import app.gps.ChatViewModel
import media.files.MediaFileStore
import org.koin.core.module.Module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.koin.ModuleDefinitions
import app.chat.requests.RemoteMessageDataSource
import app.speech2.SoundController
import app.store.ItemCollection
import app.store.MessageRepository
import app.upload2.FileSender

object ServiceModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Unlike RepositoryModule2's helper, which always uses Kind.Factory, this one takes the
        // kind per call; because the qualifier argument is null, a type registered twice here
        // would map to the same key.
        fun register(type: kotlin.reflect.KClass<*>, definition: Function2<Scope, ParametersHolder, Any?>, kind: Kind) {
            ModuleDefinitions.addDefinition(module, BeanDefinition(ModuleDefinitions.rootQualifier(), type, null, definition, kind))
        }
        // Singletons are built on first request and then cached, so two screens that both inject
        // ChatCache receive the same instance and see the same cached data.
        register(ChatCache::class, ChatCacheDefinition, Kind.Singleton)
        register(ItemCollection::class, ChatRepositoryDefinition.instance, Kind.Singleton)
        register(RemoteMessageDataSource::class, MessageManagerDefinition, Kind.Singleton)
        register(MessageCache::class, MessageMapCacheDefinition, Kind.Singleton)
        // Each dependency is resolved by type when first requested, not when declared, so
        // declaration order across modules doesn't matter. An unregistered type fails at that
        // moment.
        register(MessageRepository::class, ChatMessageRepositoryProvider, Kind.Singleton)
        // This is the last singleton of this group; when a factory below depends on any of these,
        // each such lookup returns the same cached object.
        register(MediaFileStore::class, ImageFileManagerProvider, Kind.Singleton)

        // These are factories: two consumers that inject SoundController get two separate objects,
        // each built by running the provider again.
        register(SoundController::class, SoundControllerProvider, Kind.Factory)
        register(FileSender::class, FileSenderProvider, Kind.Factory)

        // Each use case is rebuilt per injection and its dependencies are looked up again each
        // time, so a singleton dependency is still shared across those instances.
        register(RequestMessagesUseCase::class, RequestMessagesUseCaseDefinition, Kind.Factory)
        register(ChatListUseCase::class, ChatListUseCaseDefinition, Kind.Factory)
        register(DeleteMessageUseCase::class, DeleteMessageUseCaseDefinition, Kind.Factory)
        register(ReportMessageSeenUseCase::class, ReportMessageSeenUseCaseDefinition, Kind.Factory)
        register(MarkMessageSeenUseCase::class, MarkMessageSeenUseCaseDefinition, Kind.Factory)
        register(ResendMessageUseCase::class, ResendMessageUseCaseDefinition, Kind.Factory)
        register(MessageFlowUseCase::class, MessageFlowUseCaseDefinition, Kind.Factory)
        register(SendStatusMessageUseCase::class, SendStatusMessageUseCaseDefinition, Kind.Factory)
        register(StatusMessageUseCase::class, StatusMessageUseCaseDefinition, Kind.Factory)
        register(PhotoResultUseCase::class, PhotoResultUseCaseProvider, Kind.Factory)
        register(MediaAttachmentDownloadUseCase::class, MediaAttachmentDownloadUseCaseProvider, Kind.Factory)
        register(DownloadAttachmentUseCase::class, DownloadAttachmentUseCaseProvider, Kind.Factory)
        register(DownloadImageUseCase::class, DownloadImageUseCaseDefinition, Kind.Factory)
        // View models are factories; the owning ViewModelStoreOwner keeps the instance across
        // configuration changes.
        register(ChatListViewModel::class, ViewModelDefinition2, Kind.Factory)
        register(LoadMessagePagesUseCase::class, LoadMessagePagesFactory, Kind.Factory)
        register(ConversationMessagesUseCase::class, ConversationMessagesFactory, Kind.Factory)
        register(ObserveAllMessagesUseCase::class, ObserveAllMessagesFactory, Kind.Factory)
        register(MessagesDeleteAllowedUseCase::class, MessagesDeleteAllowedFactory, Kind.Factory)
        // A name followed by () is called once, while the module is being filled, and its result
        // is the definition Koin invokes on each injection; names without () are passed as they
        // are.
        register(DeleteMessagesUseCase::class, DeleteMessagesUseCaseBinding(), Kind.Factory)
        register(ListenNewMessagesUseCase::class, ListenNewMessagesUseCaseBinding(), Kind.Factory)
        register(ConversationUpdateUseCase::class, ConversationUpdateUseCaseBinding(), Kind.Factory)
        register(ObserveMessageUpdatesUseCase::class, HfDFactoryDefinition(), Kind.Factory)
        register(ObserveCurrentUserMessagesUseCase::class, HfCServiceDefinition(), Kind.Factory)
        register(ObserveDraftMessagesUseCase::class, ObserveDraftMessagesUseCaseDefinition(), Kind.Factory)
        register(ObserveMessagesSyncUseCase::class, ObserveMessagesSyncUseCaseDefinition(), Kind.Factory)
        register(MessageSyncUseCase::class, MessageSyncUseCaseDefinition(), Kind.Factory)
        register(ObserveConversationUseCase::class, ObserveConversationUseCaseDefinition, Kind.Factory)
        register(ObserveChatMessagesUseCase::class, ObserveChatMessagesUseCaseDefinition, Kind.Factory)
        // Because this is a single, whatever its lookups resolve is captured once for the
        // container's lifetime, even dependencies declared as factory.
        register(MessageUiModelMapper::class, MessageUiModelMapperDefinition, Kind.Singleton)

        // Both view models are factories too, so a new one is built whenever Koin is asked for it;
        // if either asks for MessageUiModelMapper, it receives the one shared instance.
        register(MessageListViewModel::class, ChannelViewModelDefinition, Kind.Factory)
        register(ChatViewModel::class, ChatViewModelDefinition, Kind.Factory)
    }
}
