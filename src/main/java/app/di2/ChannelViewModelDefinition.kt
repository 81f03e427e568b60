/*
 * Koin definition function that builds a MessageListViewModel for one conversation. It reads the
 * user and channel ids from the parameters the caller passes, and resolves the seventeen other
 * collaborators from the scope by class with no qualifier. It then hands all nineteen values to
 * the constructor positionally.
 */
package app.di2

import app.async.LoadMessagePagesUseCase
import app.async.ConversationMessagesUseCase
import app.async.ObserveAllMessagesUseCase
import app.async.MessagesDeleteAllowedUseCase
import app.async.ConversationUpdateUseCase
import app.async.ObserveMessageUpdatesUseCase
import app.async.UserOptionUseCase
import app.async.DeleteMessagesUseCase
import app.async.ReportMessageSeenUseCase
import app.async.MarkMessageSeenUseCase
import app.async.ResendMessageUseCase
import app.async.MediaAttachmentDownloadUseCase
import app.async.DownloadAttachmentUseCase
import app.chat.MessageListViewModel
import app.chat.MessageUiModelMapper
import app.rx.SchedulerProvider
import app.store.ItemCollection
import app.store.MessageRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ChannelViewModelDefinition : Function2<Scope, ParametersHolder, Any> {

        override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any {
            // The caller must supply the user id first and the channel id second, both as Int.
            // Because both ids share a type, swapping them would silently give the view model the
            // wrong conversation.
            val userId: Int = parameters.elementAt(0, Int::class)
            // The channel id is read at index 1, so the caller must pass at least two parameters.
            val channelId: Int = parameters.elementAt(1, Int::class)
            // Each get below resolves the unqualified definition of its class. If none is
            // registered, Koin throws at this point and the view model is not built.
            val schedulerProvider: SchedulerProvider = scope.get(SchedulerProvider::class, null, null)
            // Resolution happens on every run of this function, before construction. Each new view
            // model therefore receives whatever instances the scope's definitions hand out at that
            // moment.
            val loadMessagePagesUseCase: LoadMessagePagesUseCase = scope.get(LoadMessagePagesUseCase::class, null, null)
            val conversationMessagesUseCase: ConversationMessagesUseCase = scope.get(ConversationMessagesUseCase::class, null, null)
            val observeAllMessagesUseCase: ObserveAllMessagesUseCase = scope.get(ObserveAllMessagesUseCase::class, null, null)
            val messagesDeleteAllowedUseCase: MessagesDeleteAllowedUseCase = scope.get(MessagesDeleteAllowedUseCase::class, null, null)
            val conversationUpdateUseCase: ConversationUpdateUseCase = scope.get(ConversationUpdateUseCase::class, null, null)
            val observeMessageUpdatesUseCase: ObserveMessageUpdatesUseCase = scope.get(ObserveMessageUpdatesUseCase::class, null, null)
            val itemCollection: ItemCollection = scope.get(ItemCollection::class, null, null)
            val messageRepository: MessageRepository = scope.get(MessageRepository::class, null, null)
            val deleteMessagesUseCase: DeleteMessagesUseCase = scope.get(DeleteMessagesUseCase::class, null, null)
            val userOptionUseCase: UserOptionUseCase = scope.get(UserOptionUseCase::class, null, null)
            val reportMessageSeenUseCase: ReportMessageSeenUseCase = scope.get(ReportMessageSeenUseCase::class, null, null)
            val markMessageSeenUseCase: MarkMessageSeenUseCase = scope.get(MarkMessageSeenUseCase::class, null, null)
            val resendMessageUseCase: ResendMessageUseCase = scope.get(ResendMessageUseCase::class, null, null)
            val mediaAttachmentDownloadUseCase: MediaAttachmentDownloadUseCase = scope.get(MediaAttachmentDownloadUseCase::class, null, null)
            val downloadAttachmentUseCase: DownloadAttachmentUseCase = scope.get(DownloadAttachmentUseCase::class, null, null)
            val messageUiModelMapper: MessageUiModelMapper = scope.get(MessageUiModelMapper::class, null, null)
            // Arguments are positional and must follow MessageListViewModel's constructor order.
            // The two Int ids are the pair that a swap would not reveal by type.
            return MessageListViewModel(
                    userId,
                    channelId,
                    schedulerProvider,
                    loadMessagePagesUseCase,
                    conversationMessagesUseCase,
                    observeAllMessagesUseCase,
                    messagesDeleteAllowedUseCase,
                    conversationUpdateUseCase,
                    observeMessageUpdatesUseCase,
                    itemCollection,
                    messageRepository,
                    deleteMessagesUseCase,
                    userOptionUseCase,
                    reportMessageSeenUseCase,
                    markMessageSeenUseCase,
                    resendMessageUseCase,
                    mediaAttachmentDownloadUseCase,
                    downloadAttachmentUseCase,
                    messageUiModelMapper
            )
        }
    }
