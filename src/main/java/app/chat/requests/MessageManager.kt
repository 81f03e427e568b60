/*
 * Sends chat requests through the connection manager and turns the server's replies into reactive
 * streams. Outgoing calls build protocol messages and hand them to connectionManager.send: text,
 * state changes, removals, file offers and history requests. Replies arrive through the handler
 * returned by getMessageHandler. That handler pushes single messages to messageSubject, removal
 * ids to removedIdSubject and filtered lists to messageListObservable. History requests subscribe
 * to that shared list stream before sending, so each request takes the first matching list that
 * arrives after it, whichever request caused it. Each text-sending method makes the same
 * encryption choice and applies the same length cap.
 */
package app.chat.requests

import actions2.E2eFeature
import app.actions2.ActionDispatcher
import app.channel.ChannelManager
import app.config.Message2
import app.connect.ClientRegistry
import app.connect.MessageType
import app.connection3.ConnectionCallback
import app.connection3.ConnectionManager
import app.crypto.CipherSettings
import app.features3.FeatureManager
import app.messages.HistoryListMapper
import statusmessage2.StatusMessageEntity
import app.upload2.FileSender
import app.users2.UserManager
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import download.EventBus
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

/**
 * channelManager and userManager are used only by the incoming handler's filters and mapping,
 * while featureManager and encryptionManager decide whether outgoing text is encrypted.
 */
class MessageManager(
        private val connectionManager: ConnectionManager,
        private val featureManager: FeatureManager,
        private val encryptionManager: CipherSettings,
        private val userManager: UserManager,
        private val channelManager: ChannelManager) : RemoteMessageDataSource {

    /**
     * Carries single incoming messages that passed the handler's filters; as a PublishSubject it
     * does not replay, so subscribers see only messages pushed after they subscribe.
     */
    private val messageSubject = PublishSubject.create<Message2>()
    /**
     * Emits an id once for each confirmation or server push, so the same id can appear twice if a
     * confirmed delete is also pushed by the server.
     */
    private val removedIdSubject = PublishSubject.create<Int>()
    /**
     * Shared by all three history requests; each list on it has already been reversed, filtered
     * and mapped to Message2 by the handler.
     */
    private val messageListObservable = PublishSubject.create<List<Message2>>()
    /**
     * The handler is created on the first getMessageHandler call and reused after that.
     */
    private val messageListener = lazy { IncomingMessageHandler() }

    override fun getMessageHandler(): ClientRegistry {
        return messageListener.value
    }

    /**
     * Builds a request TAMessage carrying only the message id and the new state; the int goes
     * through the protocol enum's valueOf, so callers pass the enum's numeric value, as the mark
     * methods do with 2, 3 and 4.
     */
    fun sendMessageState(msgId: Int, state: Int) {
        val builder = NorvivexProto.TAMessage.newBuilder()
        EventBus.debug { "changePersonalMessageState state=$state" }
        builder.msgId = msgId
        builder.request = true
        builder.state = NorvivexProto.TAMessage.State.valueOf(state)
        connectionManager.send(MessageType.TAMessage, builder)
    }

    override fun requestAllChatsMessages(): Observable<List<Message2>> {
        EventBus.debug { "requestMessagesForAllChats" }
        val builder = NorvivexProto.TAMessageReq.newBuilder()
        builder.setType(NorvivexProto.TAMessageReq.Type.AllChats)
        // A count of 0 is sent here, while the page requests put their page argument into the same
        // count field.
        builder.setCount(0)
        val result = messageListObservable
                .doOnNext(ActionDispatcher.LIST_SUBMIT_HANDLER)
                .firstOrError()
                .cache()
        // The empty subscriber starts the cached chain at once and swallows its error, and cache
        // lets the caller's later subscription still receive the captured list.
        result.subscribe({}, {})
        connectionManager.send(MessageType.TAMessageReq, builder)
        // The stream is subscribed and cached before the request goes out, and the result is the
        // first list to reach messageListObservable. Any list is taken as the answer here, because
        // no chat filter is applied, and the stream ends after that one emission.
        return result.toObservable()
    }

    /**
     * The three mark methods differ only in the state number they pass to sendMessageState; the
     * index argument is used as the message id.
     */
    override fun markSeen(index: Int) {
        EventBus.debug { "changePersonalMessageStateToSeen" }
        sendMessageState(index, 2)
    }

    override fun markRead(index: Int) {
        EventBus.debug { "changePersonalMessageStateToRead" }
        sendMessageState(index, 3)
    }

    override fun markConfirmed(index: Int) {
        EventBus.debug { "changePersonalMessageStateToSeen" }
        sendMessageState(index, 4)
    }

    override fun deleteMessages(ids: List<Int>) {
        // Sends one removal request per id, so three ids make three separate sends; each id is
        // emitted on removedIdSubject only when its own send reports success, and an empty list
        // sends nothing.
        for (id in ids) {
            val builder = NorvivexProto.TAMessageRemove.newBuilder()
            builder.setMsgId(id)
            connectionManager.send(MessageType.TAMessageRemove, builder, object : ConnectionCallback {
                override fun onError(e: Exception) {
                    EventBus.error { "deleteMessages.onError exception=${e.message}" }
                    throw e
                }

                override fun onSuccess() {
                    removedIdSubject.onNext(id)
                }
            })
        }
    }

    override fun getRemovedIds(): Observable<Int> {
        // This stream carries both ids confirmed by deleteMessages and removals pushed by the server in
        // TAMessageRemove.
        return removedIdSubject
    }

    override val incomingMessages: Observable<Message2>
        get() = messageSubject


    /**
     * Unlike requestAllChatsMessages, the shared list stream passes through PositionMapper(userId)
     * via flatMap, so the result is the first list that mapper emits rather than simply the first
     * list received.
     */
    override fun requestUserMessages(userId: Int, page: Int): Observable<List<Message2>> {
        EventBus.debug { "requestUserMessages" }
        val builder = NorvivexProto.TAMessageReq.newBuilder()
        builder.setCount(page)
        builder.setUserId(userId)
        val result = messageListObservable
                .flatMap(PositionMapper(userId) as Function<List<Message2>, Observable<List<Message2>>>)
                .firstOrError()
                .cache()
        // Subscribing before the send matters because messageListObservable does not replay, and a
        // reply handled before any subscription would be lost.
        result.subscribe({}, {})
        connectionManager.send(MessageType.TAMessageReq, builder)
        return result.toObservable()
    }

    override fun sendUserMessage(text: String, userId: Int, acknowledge: Boolean) {
        EventBus.debug { "sendUserMessage" }
        val builder = NorvivexProto.TAMessage.newBuilder()
        builder.setUserId(userId)
        builder.request = true
        // Text is encrypted only when the E2eFeature is present, persistence is enabled and
        // encWord is non-empty; every other combination sends the truncated plain text.
        if (featureManager.hasFeature(E2eFeature::class.java) && encryptionManager.isPersistenceEnabled) {
            if (encryptionManager.encWord.isNotEmpty()) {
                builder.setEncrypted(true).text = encryptionManager.encryptString(text.truncate())
            } else {
                builder.setText(text.truncate())
            }
        } else {
            builder.setText(text.truncate())
        }
        // The acknowledge field is set only when the argument is true, so false leaves it at its
        // protocol default instead of writing it.
        if (acknowledge) {
            builder.setAcknowledge(acknowledge)
        }
        connectionManager.send(MessageType.TAMessage, builder)
    }

    /**
     * Only offers the file: the message carries its name, MIME type, destination path, a size of 0
     * and the Offer action, with no file content.
     */
    override fun uploadFile(id: Int, fileName: String, mimeType: String, path: String, destination: FileSender.SendTarget) {
        EventBus.debug { "uploadFile" }
        val file = NorvivexProto.FileTransfer.newBuilder()
        file.fileName = fileName
        file.mime = mimeType
        file.dstPath = path
        file.size = 0
        file.action = NorvivexProto.FileTransfer.Action.Offer
        val builder = NorvivexProto.TAMessage.newBuilder()
        builder.eventType = NorvivexProto.TAMessage.Type.FileTransfer
        // A Channel target fills channelId and a User target fills userId; any other target leaves
        // both unset.
        if (destination == FileSender.SendTarget.Channel) {
            builder.channelId = id
        }
        if (destination == FileSender.SendTarget.User) {
            builder.userId = id
        }
        builder.request = true
        builder.setFile(file)
        connectionManager.send(MessageType.TAMessage, builder)
    }

    override fun requestChannelMessages(channelId: Int, page: Int): Observable<List<Message2>> {
        EventBus.debug { "requestChannelMessages" }
        val builder = NorvivexProto.TAMessageReq.newBuilder()
        builder.count = page
        builder.channelId = channelId
        // This is the channel counterpart of requestUserMessages, using HistoryListMapper(channelId, 1)
        // as the mapper.
        val result = messageListObservable
                .flatMap(HistoryListMapper(channelId, 1) as Function<List<Message2>, Observable<List<Message2>>>)
                .firstOrError()
                .cache()
        result.subscribe({}, {})
        connectionManager.send(MessageType.TAMessageReq, builder)
        return result.toObservable()
    }

    override fun sendChannelMessage(text: String, channelId: Int) {
        EventBus.debug { "sendChannelMessage" }
        val builder = NorvivexProto.TAMessage.newBuilder()
        // Unlike the user variants, channel messages set neither the request flag nor acknowledge.
        builder.channelId = channelId
        if (featureManager.hasFeature(E2eFeature::class.java) && encryptionManager.isPersistenceEnabled) {
            if (encryptionManager.encWord.isNotEmpty()) {
                builder.setEncrypted(true).text = encryptionManager.encryptString(text.truncate())
            } else {
                builder.setText(text.truncate())
            }
        } else {
            builder.setText(text.truncate())
        }
        connectionManager.send(MessageType.TAMessage, builder)
    }

    // Caps the text at 899000 characters
    fun String?.truncate(): String? {
        // Example: a 900000-character string comes back as its first 899000 characters, while a
        // string of exactly 899000 characters, a shorter one or null is returned unchanged.
        return if (this != null && this.length > 899000) {
            this.substring(0, 899000)
        } else {
            this
        }
    }

    /**
     * Runs the status message's text through the same encryption choice as sendChannelMessage and
     * copies jsonStm into textStm unchanged, so only the text part can be encrypted.
     */
    override fun sendChannelStatusMessage(statusMessage: StatusMessageEntity, channelId: Int, jsonStm: String) {
        EventBus.debug { "sendChannelMessage stm" }
        val builder = NorvivexProto.TAMessage.newBuilder()
        builder.channelId = channelId
        if (featureManager.hasFeature(E2eFeature::class.java) && encryptionManager.isPersistenceEnabled) {
            if (encryptionManager.encWord.isNotEmpty()) {
                builder.setEncrypted(true).text = encryptionManager.encryptString(statusMessage.message.truncate())
            } else {
                builder.setText(statusMessage.message.truncate())
            }
        } else {
            builder.setText(statusMessage.message.truncate())
        }
        builder.textStm = jsonStm
        connectionManager.send(MessageType.TAMessage, builder)
    }

    /**
     * Combines sendUserMessage's request and acknowledge handling with the textStm field used by
     * sendChannelStatusMessage.
     */
    override fun sendUserStatusMessage(statusMessage: StatusMessageEntity, userId: Int, acknowledge: Boolean, jsonStm: String) {
        EventBus.debug { "sendUserMessage stm" }
        val builder = NorvivexProto.TAMessage.newBuilder()
        builder.userId = userId
        builder.request = true
        if (featureManager.hasFeature(E2eFeature::class.java) && encryptionManager.isPersistenceEnabled) {
            if (encryptionManager.encWord.isNotEmpty()) {
                builder.setEncrypted(true).text = encryptionManager.encryptString(statusMessage.message.truncate())
            } else {
                builder.setText(statusMessage.message.truncate())
            }
        } else {
            builder.setText(statusMessage.message.truncate())
        }
        if (acknowledge) {
            builder.setAcknowledge(acknowledge)
        }
        builder.textStm = jsonStm
        connectionManager.send(MessageType.TAMessage, builder)
    }

    /**
     * Receives decoded messages for the types in clients and routes each one to a subject.
     * Messages from missing or hidden channels and non-text types are dropped before mapping to
     * Message2.
     */
    inner class IncomingMessageHandler : ClientRegistry {

        /**
         * A new set is built on every read; it lists exactly the three types that sendMessage
         * handles.
         */
        override val clients: Set<MessageType>
            get() = HashSet(listOf(
                    MessageType.TAMessage,
                    MessageType.TAMessageList,
                    MessageType.TAMessageRemove))

        override fun sendMessage(type: MessageType, lite: MessageLite) {
            if (type == MessageType.TAMessage) {
                EventBus.debug { "handleMessage single" }
                val message = lite as NorvivexProto.TAMessage
                // The checks run in order and any true result drops the message without emitting;
                // a message from a deleted channel never reaches the hidden check.
                if (isChannelDeleted(message)) {
                    return
                }
                if (isChannelHidden(message)) {
                    return
                }
                if (isNotTextMessage(message)) {
                    return
                }
                val t = toChatMessage(message)
                EventBus.verbose { "handleMessage single $t" }
                messageSubject.onNext(t)
            } else if (type == MessageType.TAMessageRemove) {
                EventBus.debug { "handleMessage removed" }
                val remove = lite as NorvivexProto.TAMessageRemove
                EventBus.verbose { "handleMessage removed $remove" }
                removedIdSubject.onNext(remove.msgId)
            } else {
                // Any type other than the first two is cast as a list, which relies on clients
                // naming only these three types.
                val list = lite as NorvivexProto.TAMessageList
                EventBus.debug { "handleMessage list[${list.messageCount}]" }
                // the list is walked from its last entry to its first
                val tx = list
                        .messageList
                        .reversed()
                        .filterNot {
                            isChannelDeleted(it) || isChannelHidden(it) || isNotTextMessage(it)
                        }
                // A list with nothing left after filtering emits nothing, so a pending requestAllChatsMessages
                // or page request keeps waiting for the next non-empty list.
                if (tx.isEmpty()) {
                    EventBus.info { "skip empty list" }
                    return
                }
                // Mapping happens after filtering, so toChatMessage and its user lookups run only
                // for messages that are kept.
                val t = tx.map {
                    toChatMessage(it)
                }
                for (m in t) {
                    EventBus.verbose { "handleMessage list[$m]" }
                }
                messageListObservable.onNext(t)
            }
        }

        fun isChannelDeleted(message: NorvivexProto.TAMessage): Boolean {
            // Counts as deleted only when the message has a channel id, that id is not -1, and
            // channelManager finds no channel for it; a message without a channel id always
            // returns false.
            val hasChannel = message.hasChannelId()
                    && message.channelId != -1
                    && channelManager.getChannelById(message.channelId) == null
            if (hasChannel) {
                EventBus.verbose { "isDeletedChannelMessage ${message.channelId}:${message.msgId}" }
            }
            return hasChannel
        }

        fun isChannelHidden(message: NorvivexProto.TAMessage): Boolean {
            // Requires the channel to exist, so this check and isChannelDeleted are never both
            // true for one message; hidden status is judged for the current user.
            val hidden = message.hasChannelId()
                    && message.channelId != -1
                    && channelManager
                    .getChannelById(message.channelId)
                    .let {
                        it != null && it.isHiddenFor(userManager.getCurrentUser())
                    }
            if (hidden) {
                EventBus.verbose { "isHiddenChannelMessage ${message.channelId}:${message.msgId}" }
            }
            return hidden
        }

        fun isNotTextMessage(msg: NorvivexProto.TAMessage): Boolean {
            // Example: a FileTransfer with empty text is kept, an IndividualMessage with empty
            // text is skipped, and any eventType outside GroupMessage, IndividualMessage and
            // FileTransfer is skipped whatever its text.
            val empty = msg.text.isEmpty() && msg.eventType != NorvivexProto.TAMessage.Type.FileTransfer
            val type = msg.eventType == NorvivexProto.TAMessage.Type.GroupMessage
                    || msg.eventType == NorvivexProto.TAMessage.Type.IndividualMessage
                    || msg.eventType == NorvivexProto.TAMessage.Type.FileTransfer
            // messages of type -2 are skipped as well
            val stm = msg.type == -2
            val skip = empty || type.not() || stm

            if (skip) {
                EventBus.verbose { "isNotTextAudioMessage ${msg.msgId} sent=${msg.sent} state=${msg.state}" }
            }
            return skip
        }

        fun toChatMessage(message: NorvivexProto.TAMessage): Message2 {
            EventBus.verbose { "DBG handleTAMessage ${message.msgId} sent=${message.sent} state=${message.state} " }
            // The sender is looked up by senderId and passed to the factory together with the
            // current user's id.
            val sender = userManager.getUserById(message.senderId)
            val currentUser = userManager.getCurrentUser()
            return Message2.factory.fromProto(message, currentUser.userId, sender)
        }
    }

}
