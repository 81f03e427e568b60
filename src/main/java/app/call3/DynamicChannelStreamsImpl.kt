/*
 * Receives server messages of the four types listed in clients and republishes each one as a
 * domain object on its own stream. sendMessage is the single entry point. It casts the message,
 * filters it and pushes the result into a PublishSubject, so subscribers see only updates that
 * arrive after they subscribe. Channel, user and playback lookups go through components fetched
 * once at construction. Dynamic calls are recovered from the same dynamic_call_config JSON that
 * DynamicChannelCreatorImpl writes.
 */
package app.call3

import io.reactivex.subjects.PublishSubject
import app.call.model.CallUserState
import app.call.model.NotificationEntity
import app.channel.ChannelManager
import app.config.Channel2
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.connect.MessageType
import app.controller.PlaybackController
import app.mapping.DataMapper
import app.users2.UserManager
import com.google.gson.Gson
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.service.model.DynamicCall
import io.reactivex.Observable
import download.EventBus

class DynamicChannelStreamsImpl(
    val channelDataMapper: DataMapper,
) : DynamicChannelStreams {

    private val channelRepository: ChannelManager =
        AppComponentHolder.getComponent(ChannelManager::class.java)

    private val userManager: UserManager =
        AppComponentHolder.getComponent(UserManager::class.java)

    /**
     * Supplies the playback state whose talking user drives pttStates.
     */
    private val channelManager: PlaybackController =
        AppComponentHolder.getComponent(PlaybackController::class.java)

    /**
     * PublishSubjects keep no last value, so a late subscriber misses earlier updates. onNext runs
     * on whatever thread calls sendMessage.
     */
    private val dynamicCallSubject = PublishSubject.create<DynamicCall>()
    private val notificationSubject = PublishSubject.create<NotificationEntity>()
    private val userStateSubject = PublishSubject.create<CallUserState>()
    private val pttStateSubject = PublishSubject.create<Pair<Boolean, UserProfile2>>()


    /**
     * Dispatches one message by its type. A message whose class does not match the type casts to
     * null and produces no emission. Types not listed fall into the empty else branch.
     */
    override fun sendMessage(type: MessageType, msg: MessageLite) {
        EventBus.logDebug(HandleMessageLog(type))
        when (type) {

            MessageType.PttUpdate -> {
                EventBus.logDebug {
                    "handleMessage PttUpdate currentUser.session=${
                        userManager.getCurrentUser().accountType
                    }"
                }
                val message = msg as? NorvivexProto.PttUpdate
                // The update payload is not read. The pair is true with the playback state's talker,
                // or false with the current user, and nothing is emitted when there is no state.
                channelManager.getState()?.also { state ->
                    if (state.userTalking != null) {
                        pttStateSubject.onNext(Pair(true, state.userTalking!!))
                    } else {
                        pttStateSubject.onNext(Pair(false, userManager.getCurrentUser()))
                    }
                }
            }

            MessageType.Notification -> {
                val message = msg as? NorvivexProto.Notification
                if (message != null) {
                    // Notifications whose actor is the current user are dropped, so the stream
                    // carries only actions by others, mapped to actor and type.
                    val notification = if (message.actor == userManager.getCurrentUser().userId) null else message
                    notification?.also {
                        notificationSubject.onNext(
                            NotificationEntity(
                                userId = it.actor,
                                type = it.type
                            )
                        )
                    }
                }
            }

            MessageType.ChannelState -> {
                val channelMsg = msg as? NorvivexProto.ChannelState
                // A ChannelState counts only when temporary is present and true, a name is present
                // and config is not empty. An update that lacks the name is ignored even for a
                // dynamic channel.
                val message = if (channelMsg?.hasTemporary() == true && channelMsg.temporary
                    && channelMsg.hasName()
                    && channelMsg.configList.isNotEmpty()
                ) {
                    channelMsg
                } else {
                    null
                }
                if (message != null) {
                    // Emergency channels never carry a dynamic call
                    val emergencyKey =
                        message.configList.find { it.hasKey() && it.key == "emergency" }
                    val dynamicCall: DynamicCall? = if (emergencyKey == null) {
                        val gson = Gson()
                        val dynamicCallKeyValue =
                            message.configList.find { it.hasKey() && it.key == "dynamic_call_config" && it.hasValue() }
                        // Without the config entry the value is null, and Gson returns null for
                        // null input, so nothing is emitted. Malformed JSON makes Gson throw. The
                        // serialised channel id is replaced by the message's own channelId.
                        gson.fromJson(dynamicCallKeyValue?.value, DynamicCall::class.java)
                            ?.apply { channelId = message.channelId }
                    } else {
                        null
                    }
                    dynamicCall?.apply {
                        dynamicCallSubject.onNext(dynamicCall)
                    }
                }
            }

            MessageType.UserState -> {

                val userMsg = msg as? NorvivexProto.UserState
                val message = userMsg?.let {
                    // Unknown user or channel ids fall back to default-constructed objects, so the
                    // update is still emitted instead of dropped.
                    val user = userManager.getUserById(it.userId) ?: UserProfile2()
                    val channel = channelRepository.getChannelById(it.channelId) ?: Channel2()


                    // High-priority channels yield no dynamic call even when they carry the
                    // config. The JSON is read from the channel's attributes under the key the
                    // creator writes.
                    val dynamicCall = if (channel.hasDynamicCallConfig() && !channel.highPriority) {
                        val gson = Gson()
                        val dynamicCallJson = channel.attributes["dynamic_call_config"]
                        val dynamicCall: DynamicCall? =
                            gson.fromJson(dynamicCallJson, DynamicCall::class.java)
                        dynamicCall?.let { it.channelId = channel.channelId }
                        dynamicCall
                    } else {
                        null
                    }

                    EventBus.logDebug(UpdateUserLog(it))
                    EventBus.logDebug(UserUpdateActualLog(channel, user))
                    EventBus.logDebug(DynamicCallUpdateLog(dynamicCall))
                    // True when the message session differs from the resolved user's accountType.
                    // For example, session 5 against accountType 5 gives false.
                    val isCurrentUser = it.session != user.accountType
                    CallUserState(user, channel, dynamicCall, isCurrentUser)
                }

                if (message != null) {
                    userStateSubject.onNext(message)
                }
            }
            else -> {}
        }
    }

    /**
     * Lists the four types handled by the when branches above. A new branch needs an entry here,
     * and an entry with no branch reaches the empty else.
     */
    override val clients: Set<MessageType> get() = setOf(
        MessageType.ChannelState,
        MessageType.UserState,
        MessageType.Notification,
        MessageType.PttUpdate
    )

    /**
     * Each stream getter returns its subject itself, typed as an Observable.
     */
    override fun dynamicCalls(): Observable<DynamicCall> {
        return dynamicCallSubject
    }

    override fun notifications(): Observable<NotificationEntity> {
        return notificationSubject
    }

    override fun userStates(): Observable<CallUserState> {
        return userStateSubject
    }

    override fun pttStates(): Observable<Pair<Boolean, UserProfile2>> {
        return pttStateSubject
    }

    /**
     * Log text for the user and channel actually resolved, to set beside UpdateUserLog's values
     * taken from the message.
     */
    internal class UserUpdateActualLog(
        private val actualChannel: Channel2,
        private val actualUser: UserProfile2
    ) : Function0<Any?> {
        override fun invoke(): Any? {
            return "updateUser actual   channelId=${actualChannel.channelId} userId=${actualUser.userId} session=${actualUser.accountType} hasSession=${actualUser.hasSession}"
        }
    }

    internal class DynamicCallUpdateLog(private val dynamicCall: DynamicCall?) : Function0<Any?> {
        override fun invoke(): Any? {
            return "updateUser dynamicCall=${dynamicCall}"
        }
    }

    internal class HandleMessageLog(private val type: MessageType) : Function0<Any?> {
        override fun invoke(): Any? {
            return "handleMessage type=$type"
        }
    }
}
