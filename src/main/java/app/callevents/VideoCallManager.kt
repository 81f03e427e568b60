/*
 * Runs the signalling for one-to-one video calls on top of a session state machine (sipManager)
 * and the server's message stream. Inner State classes react to StateEvents by sending
 * string-typed data notifications to the peer and by moving the session between the Pending,
 * Outgoing, Incoming and Active states. A call ends through resetSession followed by either a call
 * record or a delayed SessionFinishedEvent. sendMessage turns incoming Notification, ChannelState
 * and UserState messages back into those events. When the callee answers, the caller asks the
 * server for a temporary channel, grants the peer access and moves both users in; joining that
 * channel fires CallStarted, and leaving the Active state moves both users back to the channels
 * saved at answer time.
 */
package app.callevents

import calls.CallRequest
import app.missedcalls.CallState
import app.channel.ChannelManager
import com.google.gson.Gson
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallStateMachine
import com.norvivex.flex.service.model.DynamicCall
import org.koin.core.Koin
import app.connect.AppComponentHolder
import app.connect.MessageType
import app.koin.KoinHolder
import app.call3.DynamicCallController
import emergency2.EmergencyManager
import app.feature3.FeatureWrapper
import app.feature3.FeatureHandle
import app.feature3.ItemSource
import app.di2.FeatureNameProvider
import signal.CellSignalMonitor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.rx.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import app.menu.LifecycleHost
import logging.AppLog
import app.connection3.ConnectionManager
import app.config.Channel2
import app.config.UserProfile2
import app.config.ConfigHelper.getGroupId
import app.notify2.NotificationSender
import app.call.control.CallSignalSource
import app.session.SessionController
import app.session.SessionManager
import app.statetimer.log.State
import app.statetimer.log.StateEvent
import app.users2.UserManager
import logging.logDebug
import java.util.concurrent.TimeUnit
import app.stream.VideoContract

/**
 * fire forwards every event to sipManager. The constructor defaults fetch SessionController and
 * UserManager from AppComponentHolder, and the !! calls throw if the holder or the component is
 * missing.
 */
class VideoCallManager constructor(
    internal val listener: OrEventSink,
    private val channelManager: DynamicCallController,
    private val ptvMessages: CallSignalSource,
    internal val sipManager: SessionController = AppComponentHolder.instance!!.getComponent(SessionController::class.java)!!,
    private val userManager: UserManager = AppComponentHolder.instance!!.getComponent(UserManager::class.java)!!
) : LifecycleHost(), CallEvent, KoinHolder {
    /**
     * Also the key under which the finish-state hook is added in init and removed again in stop.
     */
    private val logTag: String = VideoCallManager::class.java.simpleName
    /**
     * Name of the temporary channel this side asked for. It holds a placeholder until
     * OutgoingCallState picks a name, and sendMessage only accepts a ChannelState whose name
     * equals it. ActiveCallState.stop puts the placeholder back.
     */
    private var channelName = "<-no-name->"
    /**
     * Id of the call channel the server created, or -1 while none is known. It is set only from
     * the matching ChannelState reply, so on the answering side it stays -1.
     */
    private var currentChannelId = -1
    private val messageSender: ConnectionManager by lazy { AppComponentHolder.instance!!.getComponent(ConnectionManager::class.java)!! }
    /**
     * Used only by notifyCallFinished; the record handler runs only when the CallState feature is
     * available.
     */
    internal val stateRelay: FeatureWrapper<CallState> = FeatureWrapper(CallState::class.java)
    /**
     * The cellular side, asked whether a GSM call is running when a call is started.
     */
    internal val lazyHolder: Lazy<CellSignalMonitor> = lazy { AppComponentHolder.instance!!.getComponent(CellSignalMonitor::class.java)!! }
    /**
     * The video call feature (VideoCallView), resolved like VideoCallPresenter's.
     */
    internal val lazyState: Lazy<FeatureHandle<ItemSource>> = lazy { getKoin().get<FeatureHandle<ItemSource>>(FeatureHandle::class, null, FeatureNameProvider) }

    /**
     * Channels both users were in when the call was answered, or -1 when unknown.
     * ActiveCallState.stop moves each user back to them and then resets both to -1.
     */
    private var savedCurrentChannelId = -1
    private var savedCalledChannelId = -1
    /**
     * The peer of the answered call, set on both sides at answer time. sendMessage uses it for the
     * ACL, for the move into the channel and to match UserState messages. It is not cleared when a
     * call ends.
     */
    internal var calledUser: UserProfile2? = null
    /**
     * Holds the scheduleCleanup timers.
     */
    private val disposables = CompositeDisposable()

    /**
     * Global Koin instance, used by lazyState.
     */
    override fun getKoin(): Koin = KoinHolder.GlobalKoinAccess.requireKoin()

    /**
     * The connection manager that the call's messages go out through.
     */
    fun getService(): ConnectionManager = messageSender

    /**
     * This device's video stream, stopped when a call's connection is gone.
     */
    internal val videoController: VideoContract by lazy { AppComponentHolder.instance!!.getComponent(VideoContract::class.java)!! }

    /**
     * A video call with one peer.
     */
    class Session(@JvmField val user: UserProfile2)

    init {
        logDebug { "VideoCallManager init" }
        // Each idle session takes up the video call's events (SessionStateHandler). The same
        // logTag key is used to remove this hook in stop.
        this.sipManager.addFinishState(logTag, SessionStateHandler(this))
    }

    /**
     * Unhooks from sipManager first, then resets the session only if one of this class's call
     * states is current.
     */
    override fun stop() {
        logDebug { "stop" }
        super.stop()
        sipManager.removeFinishState(logTag)
        val state = sipManager.state
        if (state is OutgoingCallState ||
            state is ActiveCallState ||
            state is IncomingCallState ||
            state is PendingCallState
        ) {
            sipManager.resetSession()
        }
        // This cancels pending cleanup timers, so no idle state is set after the manager has
        // stopped.
        disposables.clear()
    }

    /**
     * Base of every call state here. Because each state subclasses it, these handlers stay
     * registered while ringing and during a call, so another incoming call, PTV call or
     * CallRequest is refused while a call is in progress.
     */
    open inner class IdleCallState : State() {
        init {
            // A peer's VIDEO_NORVIVEX_INCOMING_CALL arrives here as OutgoingRinging. It is
            // answered with a busy stop, and scheduleCleanup finishes the session 5 s later.
            event(CallEvent.OutgoingRinging::class) {
                getNotificationSender()?.sendDataNotification(it.peer, "VIDEO_NORVIVEX_CALL_STOP_BUSY", ByteArray(0))
                scheduleCleanup()
            }
            // Answers the PTV call's user with the notification type from ptvMessages; no cleanup
            // is scheduled here.
            event(PtvCallStateMachine.EventIncomingCall::class) {
                getNotificationSender()?.sendDataNotification(
                    it.user,
                    ptvMessages.callEvent(),
                    ByteArray(0)
                )
            }
            // Declines the request with a CallRes whose result is decline.
            event(CallRequest::class) {
                val response = NorvivexProto.CallRes.newBuilder().apply {
                    result = NorvivexProto.CallRes.Result.decline
                }
                messageSender.send(MessageType.CallRes, response)
                scheduleCleanup()
            }
        }
    }

    /**
     * The answering side: the peer in user has called this device and the local user has not
     * answered yet.
     */
    inner class IncomingCallState(val user: UserProfile2) : IdleCallState() {

        /**
         * Tells the listener again about this incoming call, so the call dialog that was not open shows
         * it (MainDrawerActivity on resume, through the session).
         */
        internal fun announce() = listener.onIncomingCall(user)

        init {
            // The interval first ticks 2 s after the state is set. On the caller each tick arrives
            // as CallTerminated, which moves PendingCallState to OutgoingCallState.
            onSet {
                logDebug { "IncomingCallState set user=$user" }
                // keep telling the caller that this side is ringing
                disposer = (
                    Observable.interval(2, TimeUnit.SECONDS)
                        .compose(bindToLifecycle())
                        .subscribe(
                            { getNotificationSender()?.sendDataNotification(user, "VIDEO_NORVIVEX__OUTGOING_RINGING", ByteArray(0)) },
                            { it.printStackTrace() }
                        )
                )
            }
            // If the EmergencyManager feature is present, the call is only announced after both
            // emergency streams are checked. Without the feature the listener is told as soon as
            // the state is set.
            val emergencyFeature = FeatureWrapper(EmergencyManager::class.java)
            // first(false) takes each stream's first value, or false if the stream completes
            // empty, and zipWith waits for both values before deciding.
            emergencyFeature.ifAvailable { emergencyCallFeature ->
                onSet {
                    disposer = (
                        emergencyCallFeature.observeLocalEmergency().first(false)
                            .zipWith(
                                emergencyCallFeature.observeRemoteEmergency().first(false),
                                BiFunction<Boolean, Boolean, Unit> { active, incoming ->
                                    // an emergency call takes precedence over the video call
                                    if (active || incoming) {
                                        // Handled by this state's Dismiss handler: the session is
                                        // reset and the caller gets a busy stop.
                                        sipManager.fire(CallEvent.Dismiss(user))
                                    } else {
                                        listener.onIncomingCall(user)
                                    }
                                }
                            )
                            .subscribe({}, { it.printStackTrace() })
                    )
                }
            }
            emergencyFeature.ifUnavailable {
                onSet { listener.onIncomingCall(user) }
            }

            // A stop with no peer counts as this call's own, because the peer defaults to user; a
            // stop naming another user is ignored.
            event(CallEvent.CallStop::class) {
                if ((it.peer ?: user) == user) {
                    sipManager.resetSession()
                    getNotificationSender()?.sendDataNotification(user, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
                    scheduleCleanup()
                }
            }

            // Waits up to 30 s for CallAnswered. The first block handles the answer, and the
            // trailing block is the logged answer timeout. A CallAnswered with a null peer is
            // taken as the local user answering.
            timeout(30, TimeUnit.SECONDS, CallEvent.CallAnswered::class, {
                if ((it.peer ?: user) == user) {
                    logDebug { "acceptCall user=$user" }
                    // Saved here so that ActiveCallState.stop can return both users. Each id falls
                    // back to -1 when that user has no current channel.
                    savedCurrentChannelId = getCurrentUser()?.currentChannel?.channelId ?: -1
                    savedCalledChannelId = user.currentChannel?.channelId ?: -1
                    calledUser = user
                    // The caller receives this as CallAnswered and then requests the call channel.
                    getNotificationSender()?.sendDataNotification(user, "VIDEO_NORVIVEX_CALL_START", ByteArray(0))
                }
            }) {
                logDebug { "IncomingCallState answer timeout user=$user" }
                sipManager.resetSession()
                getNotificationSender()?.sendDataNotification(user, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
                scheduleCleanup()
            }

            // The peer's CAMERA_ON/OFF notifications arrive as CallStart and its MIC_ON/OFF
            // notifications as CallStateUpdate. Both are passed to the listener unchanged in every
            // call state.
            event(CallEvent.CallStart::class) { listener.onAccept(it.peer, it.speakerOn) }
            event(CallEvent.CallStateUpdate::class) { listener.onAnswer(it.peer, it.videoOn) }

            // Fired from sendMessage once the local user has been moved into the prepared video
            // channel; the peer it carries is calledUser.
            event(CallEvent.CallStarted::class) { started ->
                logDebug { "IncomingCallState channel prepared peer=${started.peer} user=$user" }
                if ((started.peer ?: user) == user) {
                    // A PttRequest with start = true goes out before the switch to
                    // ActiveCallState. The room name is "peer -> me" here and "me -> peer" on the
                    // calling side.
                    val msg = NorvivexProto.PttRequest.newBuilder().apply { start = true }
                    messageSender.send(MessageType.PttRequest, msg)

                    sipManager.state = ActiveCallState("${user.userId} -> ${getCurrentUser()?.userId}", user)
                }
            }

            // Replies with a busy stop rather than a plain stop, so the caller's handler passes 1
            // to listener.onStop.
            event(CallEvent.Dismiss::class) {
                sipManager.resetSession()
                getNotificationSender()?.sendDataNotification(user, "VIDEO_NORVIVEX_CALL_STOP_BUSY", ByteArray(0))
                scheduleCleanup()
            }
        }
    }

    /**
     * The calling side before the peer has confirmed that it is ringing.
     */
    inner class PendingCallState(user: UserProfile2, val onAccepted: (() -> Unit)?) : IdleCallState() {

        /**
         * Kept for announce; the init block uses the constructor parameter user directly.
         */
        private val peer = user

        /**
         * Tells the listener again about this outgoing call, so the call dialog that was not open shows
         * it ringing (MainDrawerActivity on resume, through the session).
         */
        internal fun announce() = listener.onOutgoingCall(peer)

        init {
            onSet { logDebug { "PendingCallState" } }

            // There are three cases. No peer means a local stop; a busy stop from the peer passes
            // 1 to listener.onStop; a plain stop from the peer passes 3. Stops naming other users
            // are ignored. Each case resets the session, tells the peer and calls
            // notifyCallFinished instead of scheduling cleanup.
            event(CallEvent.CallStop::class) { stop ->
                logDebug { "PendingCallState stop peer=${stop.peer} busy=${stop.busy}" }
                val peer = stop.peer
                if (peer == null) {
                    sipManager.resetSession()
                    getNotificationSender()?.sendDataNotification(user, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
                    notifyCallFinished(user)
                } else if (stop.busy && peer == user) {
                    listener.onStop(user, 1)
                    sipManager.resetSession()
                    getNotificationSender()?.sendDataNotification(user, "VIDEO_NORVIVEX_CALL_STOP_BUSY", ByteArray(0))
                    notifyCallFinished(user)
                } else if (stop.peer == user) {
                    listener.onStop(user, 3)
                    sipManager.resetSession()
                    getNotificationSender()?.sendDataNotification(user, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
                    notifyCallFinished(user)
                }
            }

            // Runs when the object is constructed, not when the state is set; announce repeats it
            // later.
            listener.onOutgoingCall(user)

            // Waits up to 30 s for CallTerminated, which sendMessage fires for the peer's periodic
            // ringing notification. The first one from this peer moves the session to
            // OutgoingCallState. No timeout block is given here.
            timeout(30, TimeUnit.SECONDS, CallEvent.CallTerminated::class, {
                logDebug { "PendingCallState ringing peer=${it.peer}" }
                if (it.peer == user) {
                    sipManager.state = OutgoingCallState(user, onAccepted)
                }
            })

            event(CallEvent.CallStart::class) { listener.onAccept(it.peer, it.speakerOn) }
            event(CallEvent.CallStateUpdate::class) { listener.onAnswer(it.peer, it.videoOn) }

            event(CallEvent.Dismiss::class) {
                logDebug { "PendingCallState dismiss user=$user" }
                sipManager.resetSession()
                getNotificationSender()?.sendDataNotification(user, "VIDEO_NORVIVEX_CALL_STOP_BUSY", ByteArray(0))
                notifyCallFinished(user)
            }
        }
    }

    /**
     * The calling side while the peer is ringing. On answer it asks the server for the temporary
     * call channel, and on CallStarted it becomes active and runs onAccepted.
     */
    inner class OutgoingCallState(val peerUser: UserProfile2, val onAccepted: (() -> Unit)?) : IdleCallState() {

        /**
         * Tells the listener again about this outgoing call, so the call dialog that was not open shows
         * it ringing (MainDrawerActivity on resume, through the session).
         */
        internal fun announce() = listener.onOutgoingCall(peerUser)

        init {
            logDebug { "OR init" }

            // The same three cases as in PendingCallState (null peer, busy stop passing 1, plain
            // stop passing 3), all ending in removeUser.
            event(CallEvent.CallStop::class) { stop ->
                logDebug { "OutgoingCallState stop peer=${stop.peer} busy=${stop.busy}" }
                val peer = stop.peer
                if (peer == null) {
                    removeUser(peerUser)
                } else if (stop.busy && peer == peerUser) {
                    listener.onStop(peerUser, 1)
                    removeUser(peerUser)
                } else if (stop.peer == peerUser) {
                    listener.onStop(peerUser, 3)
                    removeUser(peerUser)
                }
            }

            // The peer's VIDEO_NORVIVEX_CALL_START arrives here as CallAnswered. Nothing is sent
            // if there is no current user, or if ChannelManager gives no available channel to use
            // as parent.
            event(CallEvent.CallAnswered::class) { answered ->
                logDebug { "OutgoingCallState answered peer=${answered.peer}" }
                if ((answered.peer ?: peerUser) == peerUser) {
                    logDebug { "sendCall user=$peerUser" }
                    getCurrentUser()?.let {
                        calledUser = peerUser
                        val channel = AppComponentHolder.instance!!.getComponent(ChannelManager::class.java)?.getAvailableChannel(true)
                        val parentChannelId = channel?.channelId
                        if (parentChannelId != null) {
                            // currentChannelId is cleared, and the name is made unique with the
                            // current millis after "video call #". That prefix is what the
                            // UserState join check later looks for.
                            currentChannelId = -1
                            channelName = "video call #${System.currentTimeMillis()}"
                            // The DynamicCall lists both user ids, uses the current millis as its
                            // id string and has the available channel as its parent. It is sent as
                            // JSON under dynamic_call_config on a temporary ChannelState, together
                            // with no_ptt_queue set to "1".
                            val dynamicCall: DynamicCall = DynamicCall(listOf(it.userId, peerUser.userId),
                                System.currentTimeMillis().toString(),
                                channelName, 0, parentChannelId, it.userId, 0)
                            val json: String = Gson().toJson(dynamicCall)

                            val kv = NorvivexProto.KeyValue.newBuilder().setKey("dynamic_call_config").setValue(json)
                            val kvNoRcv = NorvivexProto.KeyValue.newBuilder().setKey("no_ptt_queue").setValue("1")
                            val channelMsg = with(NorvivexProto.ChannelState.newBuilder()) {
                                temporary = true
                                parent = dynamicCall.parentChannelId
                                name = dynamicCall.channelName
                                addConfig(kv)
                                addConfig(kvNoRcv)
                            }

                            // remembered so both users can be moved back when the call ends
                            savedCurrentChannelId = it.currentChannel?.channelId ?: -1
                            savedCalledChannelId = peerUser.currentChannel?.channelId ?: -1
                            AppLog.d(logTag, "=sendCall DynamicChannel dynamic_call_config=$json prevCurrentUserChannelId=$savedCurrentChannelId prevCalledUserChannelId=$savedCalledChannelId")
                            // The server's ChannelState reply carrying this name is handled in
                            // sendMessage, which adds the ACL and moves both users in.
                            messageSender.send(MessageType.ChannelState, channelMsg)
                        }
                    }
                }
            }

            event(CallEvent.CallStart::class) { listener.onAccept(it.peer, it.speakerOn) }
            event(CallEvent.CallStateUpdate::class) { listener.onAnswer(it.peer, it.videoOn) }

            // Same as on the answering side, except that the room name is built the other way
            // round and onAccepted runs afterwards.
            event(CallEvent.CallStarted::class) { started ->
                logDebug { "OutgoingCallState channel prepared peer=${started.peer} user=$peerUser" }
                if ((started.peer ?: peerUser) == peerUser) {
                    val msg = NorvivexProto.PttRequest.newBuilder().apply { start = true }
                    messageSender.send(MessageType.PttRequest, msg)

                    sipManager.state = ActiveCallState("${getCurrentUser()?.userId} -> ${peerUser.userId}", peerUser)

                    // onAccepted runs only here, after the session has already been switched to
                    // ActiveCallState.
                    onAccepted?.invoke()
                }
            }

            // The event handler is null, so CallTerminated does nothing in this state. The
            // trailing block is the logged ringing timeout, which passes 2 to listener.onStop.
            timeout(30, TimeUnit.SECONDS, CallEvent.CallTerminated::class, null) {
                logDebug { "OutgoingCallState ringing timeout" }
                listener.onStop(peerUser, 2)
                removeUser(peerUser)
            }

            event(CallEvent.Dismiss::class) {
                logDebug { "OutgoingCallState dismiss" }
                removeUser(peerUser)
            }
        }

        /**
         * Ends the call from the calling side. It resets the session, sends a plain stop (never
         * busy) to the peer and records the call through notifyCallFinished.
         */
        private fun removeUser(user: UserProfile2) {
            sipManager.resetSession()
            getNotificationSender()?.sendDataNotification(user, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
            notifyCallFinished(user)
        }
    }

    /**
     * The call is running. Local media toggles go to the peer as notifications, and the state ends
     * on stop, dismiss, hangup or a missed ping.
     */
    inner class ActiveCallState(roomName: String, user: UserProfile2) : IdleCallState() {
        init {
            // reports the call's channel (the call screen opens) and pings the peer while the call is running
            onSet { CallTimeoutStarter(this@VideoCallManager, user, this)() }
            // On the peer, sendMessage turns these into CallStart and CallStateUpdate, which reach
            // its listener.
            event(CallEvent.CameraToggle::class) {
                getNotificationSender()?.sendDataNotification(
                    user,
                    if (it.cameraOn) "VIDEO_NORVIVEX_CALL_CAMERA_ON" else "VIDEO_NORVIVEX_CALL_CAMERA_OFF",
                    ByteArray(0)
                )
            }
            event(CallEvent.CallStop::class) {
                if ((it.peer ?: user) == user) {
                    sipManager.resetSession()
                    getNotificationSender()?.sendDataNotification(user, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
                    scheduleCleanup()
                }
            }
            // Ping watchdog: the peer's PING notifications arrive as CallEvent.Ping. If none comes
            // within 20 s, the trailing block ends the call and passes 2 to listener.onStop.
            timeout(20, TimeUnit.SECONDS, CallEvent.Ping::class, {}) {
                listener.onStop(user, 2)
                sipManager.resetSession()
                getNotificationSender()?.sendDataNotification(user, "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
                scheduleCleanup()
            }
            event(CallEvent.MicToggle::class) {
                getNotificationSender()?.sendDataNotification(
                    user,
                    if (it.micOn) "VIDEO_NORVIVEX_CALL_MIC_ON" else "VIDEO_NORVIVEX_CALL_MIC_OFF",
                    ByteArray(0)
                )
            }
            event(CallEvent.CallStart::class) { listener.onAccept(it.peer, it.speakerOn) }
            // Hangup is delegated to HangupHandler, given the manager and the peer.
            event(CallEvent.Hangup::class, HangupHandler(this@VideoCallManager, user))
            event(CallEvent.CallStateUpdate::class) { listener.onAnswer(it.peer, it.videoOn) }
            event(CallEvent.Dismiss::class) {
                sipManager.resetSession()
                getNotificationSender()?.sendDataNotification(user, "VIDEO_NORVIVEX_CALL_STOP_BUSY", ByteArray(0))
                scheduleCleanup()
            }
        }

        /**
         * Runs when this state is left. Each user goes back to the channel saved at answer time,
         * then the channel bookkeeping is reset; calledUser is kept.
         */
        override fun stop() {
            logDebug { "SS stop" }
            super.stop()
            logDebug { "cancelCall" }
            removeUserFromDynamicChannel(getCurrentUser(), savedCurrentChannelId)
            removeUserFromDynamicChannel(calledUser, savedCalledChannelId)
            channelName = "<-no-name->"
            currentChannelId = -1
            savedCurrentChannelId = -1
            savedCalledChannelId = -1
            AppLog.d(logTag, "<=cancelCall VIDEO_NORVIVEX")
        }
    }

    /**
     * Handles server messages of the types listed in clients, and each branch returns on a message
     * of the wrong class. Notifications become state events, ChannelState completes the channel
     * setup, and UserState detects joining and leaving the call channel.
     */
    override fun sendMessage(type: MessageType, msg: MessageLite) {
        AppLog.d(logTag, "=handleMessage VideoCall")

        when (type) {
            MessageType.Notification -> {
                val notification: NorvivexProto.Notification = msg as? NorvivexProto.Notification ?: return
                // Notifications whose actor is the current user are dropped.
                if (getCurrentUser()?.let { notification.actor == it.userId } == true) return
                AppLog.d(logTag, "=handleMessage VideoCall Notification=${notification.type} user=${resolveUserProfile(notification).userId}")

                // Unknown types are ignored. The mapping pairs with the sends above: STOP_BUSY
                // gives a busy CallStop, __OUTGOING_RINGING gives CallTerminated, CALL_START gives
                // CallAnswered, and MISSED only schedules cleanup.
                when (notification.type) {
                    "VIDEO_NORVIVEX_CALL_PING" -> {
                        sipManager.fire(CallEvent.Ping(resolveUserProfile(notification)))
                    }
                    "VIDEO_NORVIVEX_CALL_CAMERA_ON" -> {
                        sipManager.fire(CallEvent.CallStart(resolveUserProfile(notification), true))
                    }
                    "VIDEO_NORVIVEX_CALL_MIC_ON" -> {
                        sipManager.fire(CallEvent.CallStateUpdate(resolveUserProfile(notification), true))
                    }
                    "VIDEO_NORVIVEX_CALL_CAMERA_OFF" -> {
                        sipManager.fire(CallEvent.CallStart(resolveUserProfile(notification), false))
                    }
                    "VIDEO_NORVIVEX_CALL_MIC_OFF" -> {
                        sipManager.fire(CallEvent.CallStateUpdate(resolveUserProfile(notification), false))
                    }
                    "VIDEO_NORVIVEX_INCOMING_CALL" -> sipManager.fire(CallEvent.OutgoingRinging(resolveUserProfile(notification)))
                    "VIDEO_NORVIVEX_CALL_STOP_BUSY" -> sipManager.fire(CallEvent.CallStop(resolveUserProfile(notification), true))
                    "VIDEO_NORVIVEX__OUTGOING_RINGING" -> sipManager.fire(CallEvent.CallTerminated(resolveUserProfile(notification)))
                    "VIDEO_NORVIVEX_CALL_STOP" -> sipManager.fire(CallEvent.CallStop(resolveUserProfile(notification)))
                    "VIDEO_NORVIVEX_CALL_MISSED" -> scheduleCleanup()
                    "VIDEO_NORVIVEX_CALL_START" -> sipManager.fire(CallEvent.CallAnswered(resolveUserProfile(notification)))
                }
            }
            // Only the reply to this side's own request matches: it must be temporary and carry
            // exactly the name held in channelName.
            MessageType.ChannelState -> {
                val channelState = msg as? NorvivexProto.ChannelState ?: return
                if(channelState.hasTemporary() && channelState.hasName() && channelState.name.equals(channelName)) {
                    AppLog.d(logTag, "=handleMessage ChannelState msg=$msg")
                    if(getCurrentUser() == null) {
                        // Without a current user the channel cannot be joined, so a peerless
                        // CallStop is fired instead.
                        sipManager.fire(CallEvent.CallStop(null))
                        return
                    }
                    // Recorded so that later UserState messages show when a user leaves. For
                    // example, once this sets 42, a UserState placing the peer in channel 7 fires
                    // CallStop.
                    currentChannelId = channelState.channelId
                    // The ACL is granted to calledUser's id only; both users are then moved into
                    // the new channel.
                    calledUser?.let { user ->
                        channelManager.addAcl(getCurrentUser()!!.userId, listOf(user).map { it.userId }, currentChannelId)
                    }
                    addUserToDynamicChannel(getCurrentUser(), channelState.channelId)
                    addUserToDynamicChannel(this.calledUser, channelState.channelId)
                }
            }

            MessageType.UserState -> {
                val userState = msg as? NorvivexProto.UserState ?: return
                // Only UserState messages about the local user or the peer are looked at. Unknown
                // users and channels fall back to empty profiles.
                if(getCurrentUser()?.userId == userState.userId
                    || calledUser?.userId == userState.userId
                ) {
                    logDebug { "handleMessage UserState=$userState" }
                    val user = AppComponentHolder.instance!!.getComponent(UserManager::class.java)?.getUserById(userState.userId) ?: UserProfile2()
                    val targetChannel = AppComponentHolder.instance!!.getComponent(ChannelManager::class.java)?.getChannelById(userState.channelId) ?: Channel2()
                    // This local channelName shadows the field and holds the joined channel's
                    // name. The answering side never gets the ChannelState, so the join check that
                    // follows is how it learns the channel is ready.
                    val channelName = targetChannel.name

                    // the current user has joined the prepared video call channel
                    if (user == getCurrentUser() && targetChannel.hasDynamicCall() && channelName.startsWith("video call #", ignoreCase = false)) {
                        // Updates the local profile when it has no channel yet.
                        if (user.currentChannel == null) {
                            user.switchChannel(targetChannel)
                        }

                        AppLog.d(logTag, "=handleMessage VideoCall UserState channel EventChannelPrepared new(${userState.channelId}) != before($currentChannelId) session new(${userState.session}) != before(${user.accountType})")
                        // In IncomingCallState and OutgoingCallState this sends PttRequest and
                        // switches to ActiveCallState.
                        sipManager.fire(CallEvent.CallStarted(calledUser))
                    }

                    // user left the call channel or changed session
                    if ((currentChannelId != -1 && userState.channelId != currentChannelId) ||
                        (userState.hasSession() && userState.session != user.accountType)
                    ) {
                        // On the answering side currentChannelId stays -1, so there only a session
                        // change can end the call here.
                        AppLog.d(logTag, "=handleMessage VideoCall UserState channel changed new(${userState.channelId}) != before($currentChannelId) session new(${userState.session}) != before(${user.accountType})")
                        // The stop is attributed to the peer only when the message names the peer
                        // as actor; otherwise it is attributed to the local user.
                        val actor =  if(calledUser != null && userState.actor == calledUser?.userId) {
                            calledUser
                        } else {
                            getCurrentUser()
                        }

                        sipManager.fire(CallEvent.CallStop(actor))
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Asks the server to move a user into channelId by sending a UserState that carries the user's
     * accountType as session; a null user is skipped. The server's later UserState shows whether
     * the move happened.
     */
    fun addUserToDynamicChannel(user: UserProfile2?, channelId: Int) {
        if (user == null)
            return

        AppLog.d(logTag, "addUserToDynamicChannel user=$user channelId=$channelId")

        val msg: NorvivexProto.UserState.Builder = NorvivexProto.UserState.newBuilder().apply {
            session = user.accountType
            userId = user.userId
            this.channelId = channelId
        }

        messageSender.send(MessageType.UserState, msg)
    }

    /**
     * Unknown actor ids give a blank UserProfile2, never null, so the events built from
     * notifications always carry a non-null peer.
     */
    fun resolveUserProfile(notification: NorvivexProto.Notification): UserProfile2 {
        return AppComponentHolder.instance!!.getComponent(UserManager::class.java)?.getUserById(notification.actor) ?: UserProfile2()
    }

    /**
     * Moves a user back out of a call channel. If the saved channel is not found, for example -1,
     * or is itself a call channel, the user is sent to getGroupId instead.
     */
    fun removeUserFromDynamicChannel(user: UserProfile2?, channelId: Int) {
        var chId = channelId
        if (user == null)
            return

        val channel = AppComponentHolder.getComponent(ChannelManager::class.java)?.getChannelById(channelId)
        if (channel == null || channel.hasDynamicCall()) {
            chId = user.getGroupId()
        }

        AppLog.d(logTag, "=>removeUserFromDynamicChannel user=$user")

        // Nothing is sent when the user is already in the target, is in a high-priority channel,
        // or is in a channel known not to be a call channel. A user with no current channel still
        // gets the move.
        when (user.currentChannel?.channelId) {
            chId -> {
                return
            }
        }

        if (user.currentChannel?.highPriority == true) {
            return
        }

        if (user.currentChannel?.hasDynamicCall() == false) {
            return
        }

        AppLog.d(logTag, "<=removeUserFromDynamicChannel user=$user channelId=$chId")

        val msg: NorvivexProto.UserState.Builder = NorvivexProto.UserState.newBuilder().apply {
            session = user.accountType
            userId = user.userId
            this.channelId = chId
        }

        messageSender.send(MessageType.UserState, msg)
    }

    /**
     * The message types sendMessage handles; every other type falls to its empty else branch.
     */
    override val clients: Set<MessageType>
        get() = setOf(MessageType.ChannelState, MessageType.UserState, MessageType.Notification)

    fun getCurrentUser(): UserProfile2? {
        return userManager.getCurrentUser()
    }

    override fun fire(event: StateEvent) {
        sipManager.fire(event)
    }

    /**
     * May be null; every send here goes through ?., so notifications are skipped silently when
     * there is no sender.
     */
    internal fun getNotificationSender(): NotificationSender? {
        return AppComponentHolder.getComponent(NotificationSender::class.java)
    }

    /**
     * Used by the Pending and Outgoing endings instead of scheduleCleanup.
     */
    private fun notifyCallFinished(user: UserProfile2) {
        stateRelay.ifAvailable(SendCallRecordHandler(user))
    }

    /**
     * Fires SessionFinishedEvent on the main thread 5 s later. Each call adds its own timer, and
     * stop cancels any timer still pending.
     */
    fun scheduleCleanup() {
        disposables.add(
            Completable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { sipManager.fire(SessionManager.SessionFinishedEvent()) }
        )
    }
}
