/*
 * Tracks the participants of one call and turns incoming notifications, telephony state and
 * dynamic-channel updates into events fired on stateMachine. The init block subscribes this object
 * to the listener's streams, the GSM-call stream and the busy use case. handleCallStateChange
 * sends each notification type to a state-machine event or to a cancel helper. processDynamicCall
 * records the new channel and may move users into it. onCallEvent then adds or removes users from
 * activeUsers as their channel changes, and calls cancelCallWithFlags once fewer than two remain.
 * Changes to activeUsers are published through activeUsersSubject, which observeCallUsers returns.
 */
package app.call.control

import app.callbacks.SwitchCallback
import download.EventBus
import com.norvivex.flex.service.model.DynamicCall
import app.connect.AppComponentHolder
import app.connect.ErrorHandler
import app.connect.EventDispatcher
import app.location.ValueEmitter
import app.rx.SchedulerProvider
import app.call.model.CallUserState
import app.call.model.CalledUser
import app.call.model.NotificationEntity
import app.usecase.SingleUseCase
import app.bridevel.CallStateTransformer
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import signal.CellSignalMonitor
import app.config.Channel2
import app.config.UserProfile2
import app.call3.CallUserController
import app.call3.DynamicCallController
import app.profiles.ProfileProxyListener
import app.connection3.ConnectionInfo.ConnectionState
import app.dispatch7.ActionHandler
import app.call.events.UncaughtErrorHandler
import app.statetimer.log.State
import app.callbacks6.HeadsetCallbacks
import kotlin.jvm.internal.Ref

/**
 * callMode is handed to startCallForUsers when a GSM call blocks an outgoing call. searchText is
 * matched against channel names in onCallEvent. stateMachine and callUserRepository are also
 * passed to BaseCallController.
 */
class CallPresenter2(
    val callMode: CallType, val searchText: String, val isOutgoing: Boolean,
    stateMachine: CallEvents, brideVelBusyUseCase: CallStateTransformer,
    callNotificationMessages: CallSignalSource, callUserRepository: CallUserController,
    callConnectionRepository: DynamicCallController, schedulerProvider: SchedulerProvider
) : BaseCallController(stateMachine, callUserRepository) {

    val notificationMessages: CallSignalSource = callNotificationMessages
    val userRepository: CallUserController = callUserRepository
    val connectionRepository: DynamicCallController = callConnectionRepository
    val schedulerProvider: SchedulerProvider = schedulerProvider
    /**
     * Obtained from AppComponentHolder at construction rather than passed in. It is queried in
     * checkHigherPriorityCall, handleIncomingCall and notifyOutgoingCall, and its gsmCallActive
     * stream is subscribed in init.
     */
    val telephonyManager: CellSignalMonitor =
        AppComponentHolder.getComponent(CellSignalMonitor::class.java)
    /**
     * Read by isDynamicCallSupported and by the auto-close guard in onCallEvent; while false,
     * those checks depend only on their other conditions.
     */
    val autoCloseDisabled: Boolean =
        false
    val activeUsersSubject: BehaviorSubject<List<UserProfile2>> = BehaviorSubject.create()
    /**
     * Same subject instance as activeUsersSubject, exposed by observeCallUsers.
     */
    val activeUsersObservable: BehaviorSubject<List<UserProfile2>> = activeUsersSubject
    /**
     * Seeded with false so that busySubject.value!! in handleIncomingCall has a value before the
     * busy use case emits.
     */
    val busySubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Users this client called; processDynamicCall and onCallEvent read their user field.
     */
    val receivers: ArrayList<CalledUser> = ArrayList()
    /**
     * Users listed by the latest dynamic channel; replaced in processDynamicCall and onCallEvent.
     */
    val usersToAdd: ArrayList<UserProfile2> = ArrayList()
    /**
     * Users seen in the call's channel. This same ArrayList instance is passed to onNext, so
     * subscribers hold a live reference to it.
     */
    val activeUsers: ArrayList<UserProfile2> = ArrayList()
    @JvmField
    var connectionState: ConnectionState? = null
    /**
     * Compared with DynamicCall.channelName in processDynamicCall; only a channel carrying exactly
     * this name takes the move branches.
     */
    var channelName: String = "<-no-name->"
    /**
     * -1 means no call channel yet; while it is -1, onCallEvent skips its channel-mismatch removal
     * check.
     */
    var channelId: Int = -1
    /**
     * Set by processDynamicCall; once it is not -1, isDynamicCallSupported returns false.
     */
    var prevChannelId: Int = -1

    init {
        log(InitMessage)
        // Each subscription is handed to the base class's disposer in turn.
        val stateSubscription: Disposable = stateMachine.getListener().observeSentCalls().subscribe(SwitchCallback(this, stateMachine, 10))
        disposer = stateSubscription

        val eventsSubscription: Disposable = stateMachine.getListener().observeEndCalls().subscribe(EventDispatcher(this, 2), UncaughtErrorHandler.crashReporterTwentyTwo)
        disposer = eventsSubscription

        val usersSubscription: Disposable = stateMachine.getListener().observeAddedUsers().subscribe(ProfileProxyListener(this, 6))
        disposer = usersSubscription

        // The GSM-call stream is subscribed on the io scheduler, so ActionHandler runs off the
        // caller's thread.
        val phoneStateSubscription: Disposable = telephonyManager.gsmCallActive.subscribeOn(schedulerProvider.ioScheduler()).subscribe(ActionHandler(this, 4), HeadsetCallbacks.errorLoggerM)
        disposer = phoneStateSubscription

        // The busy use case runs once at construction and feeds busySubject; errors are only
        // logged.
        val busySubscription: Disposable = brideVelBusyUseCase.execute(SingleUseCase.NoParams).subscribe(ValueEmitter(busySubject, 3), ErrorHandler.LOG_ERROR_ALT)
        disposer = busySubscription
    }

    fun describeUsers(): String {
        // Used only to build log lines.
        return ("configs=" + usersToAdd.map { it.userId } + " receivers=" + receivers.map { it.user.userId } + " active=" + activeUsers.map { it.userId })
    }

    fun checkHigherPriorityCall(action: () -> Unit) {
        log { "checkHigherPriorityCall emergency=" + isStopping }
        val monitor = telephonyManager
        // Checks run in priority order: an active GSM call wins, then isStopping fires an
        // emergency call, and only if neither applies does action run.
        if (monitor != null && monitor.isGsmCallActive()) {
            stateMachine.fireGsmCall()
        } else {
            if (isStopping) {
                stateMachine.fireEmergencyCall()
            } else {
                log { "checkHigherPriorityCall DEF" }
                action()
            }
        }
    }

    fun currentChannelId(): Int {
        val config: Channel2? = getCurrentUser().currentChannel
        // Returns -1 when the current user has no current channel.
        return config?.channelId ?: -1
    }

    fun moveUsersToChannel(users: List<UserProfile2>, newChannelId: Int) {
        // channelId and channelName appear only in this log; each user is moved to newChannelId.
        log { "moveUsersToChannel users=${users.map { it.userId }} channelId=${channelId} channelName=$channelName" }
        for (user in users.toList()) {
            userRepository.moveUserToChannel(user, newChannelId)
        }
    }

    fun handleIncomingCall(user: UserProfile2, direct: Boolean) {
        log { "checkHigherPriorityCall userId=${user.userId} emergency=$isStopping" }
        val monitor = telephonyManager
        // An incoming call is refused during a GSM call, while stopping, or while busy.
        if ((monitor != null && monitor.isGsmCallActive())
            || isStopping || busySubject.value!!) {
            // The caller is notified first, and then the call is rejected through the listener.
            stateMachine.getHandler().notifyUser(user, true)
            stateMachine.getListener().rejectIncomingCall(user)
        } else {
            stateMachine.fireIncomingCall(user, direct)
        }
    }

    override fun reset() {
        log { "cancelByEmergency" }
        stateMachine.fireEmergencyCall()
    }

    override fun handleCallStateChange(notification: NotificationEntity) {
        val found: UserProfile2? = userRepository.getUserById(notification.userId)
        // An unknown user id yields a new default UserProfile2, so handlers still receive a
        // non-null user.
        val user: UserProfile2 = found ?: UserProfile2()
        // Types are compared against values returned by notificationMessages; the first matching
        // branch wins, and a type matching none is ignored.
        when (notification.type) {
            notificationMessages.callEvent() -> handleIncomingCall(user, false)
            notificationMessages.cancelFdxRingingEvent() -> stateMachine.fireStopRingingEvent(user)
            notificationMessages.cancelCallEvent() -> cancelCallWithFlags(user)
            else -> when (notification.type) {
                notificationMessages.fdxRejectEvent() -> cancelCallWithFlags(user, false, true)
                notificationMessages.ptvRejectEvent() -> cancelCallWithFlags(user, true)
                notificationMessages.receiveCallEvent() -> stateMachine.fireAcceptEvent(user)
                notificationMessages.ringingEvent() -> stateMachine.fireRinging(user)
                notificationMessages.directCallEvent() -> handleIncomingCall(user, true)
                notificationMessages.pingEvent() -> stateMachine.firePing(user)
                notificationMessages.pongEvent() -> stateMachine.firePong(user)
                notificationMessages.pttOnEvent() -> receivePttOn(user)
                notificationMessages.pttOffEvent() -> receivePttOff(user)
                notificationMessages.cameraOnEvent() -> stateMachine.fireReceiveCameraOnEvent(user)
                notificationMessages.cameraOffEvent() -> stateMachine.fireReceiveCameraOffEvent(user)
                notificationMessages.micOnEvent() -> stateMachine.fireReceiveMicOnEvent(user)
                notificationMessages.micOffEvent() -> stateMachine.fireReceiveMicOffEvent(user)
                notificationMessages.missedCallEvent() -> stateMachine.getListener().updateMissedCallsNotifications()
                else -> { }
            }
        }
    }

    override fun observeCallState(): Observable<State> {
        return stateMachine.getCurrentStateObservable()
    }

    override fun isDynamicCallSupported(channel: DynamicCall): Boolean {
        // Returns true only when the current user created the channel, no previous channel is
        // recorded and autoCloseDisabled is false. For example, creator 7, current user 7 and
        // prevChannelId -1 give true; if prevChannelId is 3, the result is false.
        return if (channel.creatorId != getCurrentUser().userId || prevChannelId != -1 || autoCloseDisabled) {
            false
        } else {
            log { "ignoreChannelIfCreatorWasDisconnected" }
            true
        }
    }

    override fun createOutgoingCall(list: List<UserProfile2>, direct: Boolean): Completable {
        log { "initiateOutgoingCall direct=$direct thread=${Thread.currentThread().name}" }
        // An empty list fails with IllegalArgumentException and nothing is notified.
        if (list.isEmpty()) {
            return Completable.error(IllegalArgumentException())
        } else {
            // notifyOutgoingCall runs at once, while this method is called, not when the returned
            // Completable is subscribed.
            return if (connectionState === ConnectionState.Synchronised) {
                notifyOutgoingCall(list, direct)
                Completable.complete()
            } else {
                // Any other state, including a null state before setConnectionState is first
                // called, fails with IllegalStateException.
                Completable.error(IllegalStateException())
            }
        }
    }

    override fun notifyOutgoingCall(users: List<UserProfile2>, direct: Boolean) {
        // During a GSM call the users are told about it, started through the listener and then
        // cancelled as full-duplex calls; otherwise the state machine starts the outgoing call.
        if (telephonyManager.isGsmCallActive()) {
            stateMachine.getListener().notifyAboutGsmCall()
            stateMachine.getListener().startCallForUsers(users, callMode)
            stateMachine.getHandler().cancelFdxCallUsers(users)
        } else {
            stateMachine.fireOutgoingCall(users, direct)
        }
    }

    override fun prepareCall() {
        log { "makeHistoryEvent" }
        // Logs under the makeHistoryEvent label and asks the connection repository for
        // push-to-talk.
        connectionRepository.requestPtt()
    }

    override fun processDynamicCall(channel: DynamicCall) {
        log { "moveCallUsersToChannel start ${describeUsers()} chId=${currentChannelId()} prevChId=${prevChannelId}" }
        log { "moveCallUsersToChannel channelId=${channel.channelId} channelName=${channel.channelName} cachedChannel=$channelName" }
        // prevChannelId is captured before channelId changes. For example, current channel 5 and
        // new channel 9 give prevChannelId 5 and channelId 9.
        prevChannelId = currentChannelId()
        channelId = channel.channelId

        // For a direct channel created by this user under the cached name, the current user moves
        // first, then receivers get ACL access and are moved.
        if (channel.channelName == channelName && channel.direct && getCurrentUser().userId == channel.creatorId) {
            log { "moveCallUsersToChannel receivers=${receivers.map { it.user.userId }}" }
            // move receivers to new channel
            userRepository.moveUserToChannel(getCurrentUser(), channel.channelId)
            connectionRepository.addAcl(getCurrentUser().userId, receivers.map { it.user.userId }, channel.channelId)
            moveUsersToChannel(receivers.map { it.user }, channelId)
        }

        // usersToAdd is always replaced by the channel's users, whatever the branches above did.
        usersToAdd.clear()
        usersToAdd.addAll(userRepository.getUsersByIds(channel.userIdsToAdd))

        // For a direct channel, activeUsers is reset to the same channel users and published.
        if (channel.direct) {
            activeUsers.clear()
            activeUsers.addAll(userRepository.getUsersByIds(channel.userIdsToAdd))
            activeUsersSubject.onNext(activeUsers)
        }

        // For a non-direct channel under the cached name, the ACL still lists receivers, but
        // activeUsers are the ones moved.
        if (channel.channelName == channelName && !channel.direct && getCurrentUser().userId == channel.creatorId) {
            connectionRepository.addAcl(getCurrentUser().userId, receivers.map { it.user.userId }, channel.channelId)
            moveUsersToChannel(activeUsers, channelId)
            activeUsersSubject.onNext(activeUsers)
        }
        log { "moveCallUsersToChannel end ${describeUsers()}" }
    }

    override fun onReady() {
        log { "onFeatureDisable" }
        stateMachine.fireStopEvent(null, false, false)
        stateMachine.stop()
    }

    override fun setConnectionState(state: ConnectionState?) {
        connectionState = state
        log { "setConnectionState $state" }
        // connectionState is stored first, so that createOutgoingCall rejects new calls once the
        // connection is lost.
        if (state == ConnectionState.ConnectionLost) {
            // The call is cancelled before the listener is told about the active state.
            cancelCall()
            stateMachine.getListener().notifyActiveState()
        }
    }

    override fun onCallEvent(userState: CallUserState) {
        val user: UserProfile2 = userState.user
        val config: Channel2 = userState.channel
        val channel: DynamicCall? = userState.dynamicChannel
        val disconnected: Boolean = userState.isSessionChanged

        // Log events are posted for every notification, including users that are not tracked.
        EventBus.post(UpdateUserStartLog(this, config))
        EventBus.post(UpdateUserStateLog(user, channel, disconnected))

        // only the current user and users of the call are tracked
        if (user.userId == getCurrentUser().userId || usersToAdd.any { it.userId == user.userId }) {
            if (channel != null) {
                val name: String = config.name
                // The creator with no users of any kind returns here, which also skips the
                // add/remove block and fireUpdateActiveUsersEvent.
                if (user.userId == getCurrentUser().userId && user.userId == channel.creatorId && usersToAdd.isEmpty() && receivers.isEmpty() && activeUsers.isEmpty() && !autoCloseDisabled && !userRepository.isPreventAutoCloseCalls()) {
                    log { "ignoreChannelIfCreatorWasDisconnected" }
                    return
                }
                // The name match is case-sensitive because ignoreCase is false.
                if (user == getCurrentUser() && name.contains(searchText, false)) {
                    if (user.currentChannel == null) {
                        user.switchChannel(config)
                    }
                    // The first receiver, if any, is the candidate peer for the prepared event.
                    var found: UserProfile2? = receivers.firstOrNull()?.user
                    val users: List<UserProfile2> = userRepository.getUsersByIds(channel.userIdsToAdd)
                    EventBus.post(UpdateUserReceiverLog(user, Ref.ObjectRef<UserProfile2>().apply { found?.let { element = it } }, name))
                    var currentUserInChannel: UserProfile2? = null
                    // With no receivers, the current user is looked for among the channel's users.
                    if (found == null) {
                        for (candidate in users) {
                            if (candidate == getCurrentUser()) {
                                currentUserInChannel = candidate
                                break
                            }
                        }
                    }
                    // The channel is accepted when the current user is in it, or when the user is
                    // expected but not yet active; the first channel user then becomes the peer.
                    if (currentUserInChannel != null || (usersToAdd.contains(user) && !activeUsers.contains(user))) {
                        found = users.firstOrNull()
                        val incoming = found
                        if (incoming != null) {
                            EventBus.post(UserAcceptLog(incoming, channel))
                            channelId = config.channelId
                            usersToAdd.clear()
                            usersToAdd.addAll(users)
                            activeUsers.clear()
                            // activeUsers is rebuilt from only those channel users whose current
                            // channel is the newly set channelId.
                            val channelUsers = userRepository.getUsersByIds(channel.userIdsToAdd)
                            val list1 = ArrayList<UserProfile2>()
                            for (channelUser in channelUsers) {
                                val userConfig = channelUser.currentChannel
                                if (userConfig != null && userConfig.channelId == channelId) {
                                    list1.add(channelUser)
                                }
                            }
                            activeUsers.addAll(list1)
                            // The accept runs only if no GSM call or emergency takes precedence.
                            checkHigherPriorityCall(IncomingAcceptEvent(this, incoming, channel))
                        }
                    }
                    // found can come from receivers or from the accept branch, so an accepted
                    // channel reaches checkHigherPriorityCall twice, once for accept and once for
                    // prepared.
                    val prepared = found
                    if (prepared != null) {
                        EventBus.post(EventChannelPreparedLog(prepared))
                        checkHigherPriorityCall {
                            stateMachine.fireChannelPreparedEvent(prepared)
                        }
                    }
                }
            }
            // A user leaves when they are in a different channel than the call's, or when they
            // disconnected with linkState not 0. For example, channelId 9 with config 4 removes
            // the user.
            if ((channelId != -1 && config.channelId != channelId) || (user.linkState != 0 && disconnected)) {
                EventBus.post(RemoveUserLog(user, config, this, disconnected))
                activeUsers.remove(user)
                activeUsersSubject.onNext(activeUsers)
                // With fewer than two users left, the call is cancelled unless auto-close is
                // prevented and the current user is still active.
                if (activeUsers.size < 2) {
                    if (userRepository.isPreventAutoCloseCalls() && activeUsers.contains(getCurrentUser())) {
                        EventBus.post(IgnoreStopLog(this))
                    } else {
                        EventBus.post(EventStopLog(this))
                        cancelCallWithFlags(getCurrentUser(), false, false)
                    }
                }
            } else if (config.channelId == channelId && !activeUsers.contains(user)) {
                EventBus.post(AddUserLog(user, config, this, disconnected))
                // the first configured user stays at the head of the list
                if (usersToAdd.size < 1 || user.userId != usersToAdd[0].userId) {
                    // For example, with usersToAdd [A,B] and activeUsers [B], A arriving gives
                    // [A,B], while another user is appended after B.
                    activeUsers.add(user)
                } else {
                    activeUsers.add(0, user)
                }
                activeUsersSubject.onNext(activeUsers)
            }
            // Fired for every tracked event that did not return early, even when activeUsers is
            // unchanged.
            stateMachine.fireUpdateActiveUsersEvent(activeUsers)
            EventBus.post(UpdateEndLog(this))
        }
    }

    fun log(msg: () -> String): Int {
        // Prefixes each message with the current user's id; the message lambda is passed to
        // EventBus.log.
        return EventBus.log { "[${getCurrentUser().userId}] ${msg()}" }
    }

    fun getCurrentUser(): UserProfile2 {
        return userRepository.getCurrentUser()
    }

    override fun observeCallUsers(): Observable<List<UserProfile2>> {
        return activeUsersObservable
    }
}
