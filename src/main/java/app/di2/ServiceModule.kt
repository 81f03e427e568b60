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
import app.async.ResendSentMessageUseCase
import app.async.SendStatusMessageUseCase
import app.async.StatusMessageUseCase
import app.message.cache.ChatCache
import app.message.cache.MessageCache
import app.chat.MessageListViewModel
import app.chat.MessageUiModelMapper
import chatlist.ChatListViewModel
import app.gps.ChatViewModel
import media.MediaFiles
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import app.chat.requests.TrackQueue
import app.speech2.SoundController
import app.store.ItemCollection
import app.store.MessageRepository

/**
 * Koin applies this to a Module, for example from module { ServiceModule(this) }. The definitions
 * below exist only once it has been invoked.
 */
object ServiceModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.run {
            // With single, the container creates one instance on first request and every consumer
            // shares it. Caches must be shared this way, because a factory would give each
            // consumer its own empty cache.
            single { ChatCache() }
            single { ItemCollection() }
            single { TrackQueue() }
            single { MessageCache() }
            // Each get() is resolved by its constructor parameter's type when first requested, not
            // when declared, so declaration order across modules doesn't matter. An unregistered
            // type fails at that moment.
            single { MessageRepository(get(), get(), get(), get()) }
            single { MediaFiles() }

            // With factory, every injection builds a new instance, so no state is shared between
            // callers.
            factory { SoundController(get()) }

            // The number of get() calls must equal the constructor's parameter count. Adding a
            // parameter needs another get() here.
            factory { RequestMessagesUseCase(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
            factory { ChatListUseCase(get(), get()) }
            factory { DeleteMessageUseCase(get(), get()) }
            factory { ResendSentMessageUseCase(get(), get()) }
            factory { MarkMessageSeenUseCase(get(), get()) }
            factory { ResendMessageUseCase(get(), get()) }
            factory { MessageFlowUseCase(get(), get()) }
            factory { SendStatusMessageUseCase(get(), get()) }
            factory { StatusMessageUseCase(get(), get()) }
            factory { PhotoResultUseCase(get(), get(), get(), get(), get(), get()) }
            factory { MediaAttachmentDownloadUseCase(get()) }
            factory { DownloadAttachmentUseCase(get(), get(), get()) }
            factory { DownloadImageUseCase(get(), get()) }
            // A viewModel is held by its owning ViewModelStoreOwner, so it survives configuration
            // changes instead of being rebuilt on each injection.
            viewModel { ChatListViewModel(get(), get()) }
            factory { LoadMessagePagesUseCase(get()) }
            factory { ConversationMessagesUseCase(get(), get()) }
            factory { ObserveAllMessagesUseCase(get()) }
            factory { MessagesDeleteAllowedUseCase(get(), get(), get()) }
            factory { DeleteMessagesUseCase(get(), get()) }
            factory { ListenNewMessagesUseCase(get(), get()) }
            factory { ConversationUpdateUseCase(get(), get()) }
            factory { ObserveMessageUpdatesUseCase(get()) }
            factory { ObserveCurrentUserMessagesUseCase(get(), get(), get()) }
            factory { ObserveDraftMessagesUseCase(get()) }
            factory { ObserveMessagesSyncUseCase(get(), get()) }
            factory { MessageSyncUseCase(get(), get(), get()) }
            factory { ObserveConversationUseCase(get(), get(), get(), get()) }
            factory { ObserveChatMessagesUseCase(get(), get(), get(), get()) }
            // Because this is a single, whatever its get() calls resolve is captured once for the
            // container's lifetime, even dependencies declared as factory.
            single { MessageUiModelMapper(get(), get(), get()) }

            viewModel { MessageListViewModel(get(), get(), get(), get()) }
            viewModel { ChatViewModel(get(), get(), get(), get(), get()) }
        }
    }
}
