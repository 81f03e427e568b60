/*
 * Runs the user's own emergency: raising and ending it, its screens, alarm audio, PTT timeout,
 * deferred state and incoming emergencies, and publishes its state through Rx subjects that other
 * code observes. setup must run first. It stores the gateway, receiver, screen and helper, and
 * subscribes to incoming events, type changes, the helper's own events, two user-config keys and
 * the PTT timeout state; clear and release take this down again. triggerEmergency only publishes a
 * type change, which the subscriber made in setup receives. sendEmergency picks a panic call, a
 * connection-dependent send, or the yellow-alarm path, and these paths reach
 * sendEmergencyGivenConnectionState. Ending runs endEmergency, then endEmergencyInner, then
 * completeEmergency, which resets the subjects and may move the user to another channel.
 */
package emergency

import alerts.EmergencyListener
import android.content.Context
import actions2.DispatchingCallback
import adapter2.DispatchAdapter
import app.callbacks3.CallbackAdapter
import app.callbacks4.DispatchingConsumer
import app.callbacks4.PayloadHandler
import app.emergency7.CallbackDispatcher
import app.emergency7.CovertEmergencyHandler
import app.emergency7.EmergencyIdsHandler
import app.emergency7.EventConsumer
import app.emergency7.LoadPttTimeoutMaxValueRef
import app.emergency7.OtherUserFilter
import app.emergency7.PttTimeoutTimer
import app.emergency7.ResultConsumer
import app.emergency7.SessionConsumer
import app.sse.RxMappers
import rx.dispatch.TaskDispatcher
import unnamed.SwitchDispatcher
import unnamed.SwitchDispatcher2
import android.util.Pair
import app.call3.CallUserController
import app.emergency9.ChannelJoiner
import app.channel.ChannelManager
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import configrx.ConfigErrors
import app.connection3.ConnectionManager
import app.connection3.ConnectionInfo
import connectionrx.ConnectionMappers
import app.emergency.deferred.EmergencyEventStore
import emergencystate.EmergencyStateListener
import emergency3.EmergencyController
import errors.ErrorHandlers
import app.features3.FeatureManager
import filters.RxPredicates
import app.logging.ErrorLoggers
import app.callbacks4.DispatchCallback
import app.dispatch9.EmergencyStateSource
import incoming.IncomingEmergencyReceiverImpl
import app.connect.AppComponentHolder
import io.reactivex.Observable
import app.rx.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import journal.JournalFunctions
import listeners.Listeners
import download.EventBus
import mappers.StateMappers
import app.config.Channel2 as Channel
import app.emergency10.EmergencyHandler
import observers.EmergencyObserver
import app.emergency8.EmergencySender
import outgoingrx.OutgoingFunctions
import pending.PendingAction
import rxfunctions.CommonFunctions
import app.rx.SchedulerProvider
import app.emergency5.EmergencyPresenter
import app.emergency5.EmergencyView
import screen.ScreenCallbacks
import screen.ScreenErrors
import sendingrx.SendConsumers
import beacon.presenter.AccountSettings
import app.emergency7.EmergencyCallControl
import app.braderel.CalriRenFeature
import app.feature3.FeatureWrapper
import app.session.SessionController as SipManager
import tasks.PendingTask
import timerrx.TimerFunctions
import app.async.UserConfigUseCase
import app.user.UserStateSource
import app.users2.UserManager
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import app.emergency7.LogCancelLwpTimer
import app.emergency7.LogCancelTimerAlt
import app.emergency7.LogEmergencyThrottling
import app.emergency7.LogHideDeferredNotification
import app.emergency7.LogSetupPttTimeoutTimer
import app.emergency7.LogStartTimerValue
import com.norvivex.flex.Globals
import com.norvivex.flex.ptt100.R

/**
 * The constructor passes in all dependencies except featureManager and sipManager. Most methods
 * call currentUser() and so need a logged-in user.
 */
class EmergencyManager(
    val audioInteractor: EmergencyCallControl,
    val connectionManager: ConnectionManager,
    val channelManager: ChannelManager,
    val userManager: UserManager,
    val settings: AccountSettings,
    val callUserRepository: CallUserController,
    val deferredEmergencyPreferences: EmergencyEventStore,
    val schedulerProvider: SchedulerProvider,
    val emergencyUiController: EmergencyController,
    val emergencyNotificationController: EmergencyHandler,
    val currentUserConfigUpdate: UserConfigUseCase,
    val channelInteractor: ChannelJoiner,
    val userInteractor: UserStateSource
) : app.emergency7.EmergencyController {
    val stateListeners: Listeners<EmergencyStateListener> = Listeners(EmergencyStateListener::class.java)
    /**
     * Both components are fetched from AppComponentHolder when the object is built, so building it
     * throws if AppComponentHolder.instance is still null.
     */
    val featureManager: FeatureManager = AppComponentHolder.instance!!.getComponent(FeatureManager::class.java)
    /**
     * gatewayCallbacks gets onEmergencyUpdate when the user's in-emergency state is changed here.
     * It gets onDeferredCleared when endEmergencyInner runs or clearDeferredEmergency removes a
     * stored deferred type.
     */
    val gatewayCallbacks: Listeners<EmergencyListener> = Listeners(EmergencyListener::class.java)
    val observerListeners: Listeners<EmergencyObserver> = Listeners(EmergencyObserver::class.java)
    val sipManager: SipManager = AppComponentHolder.instance!!.getComponent(SipManager::class.java)

    /**
     * Subscriptions fall into four groups so that one group can be emptied without touching the
     * others. pttSubscriptions holds the connection watchers and alarm subscription of the latest
     * send and is cleared before each new send. clear() empties all four groups. release() also
     * disposes three of them, but not crisisSubscriptions.
     */
    val crisisSubscriptions = CompositeDisposable()
    val timeSubscriptions = CompositeDisposable()
    val pttSubscriptions = CompositeDisposable()
    val emergencySubscriptions = CompositeDisposable()

    /**
     * True while the user's own emergency runs, starting at false. isEmergencyActive(),
     * shouldShowIncomingEmergency and onCurrentChannelUpdate read its value. Methods that need it
     * inside a flow call first(...).blockingGet(), which returns the current value at once because
     * a BehaviorSubject that has a default value always holds one.
     */
    val emergencyStarted: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * A PublishSubject, so only current subscribers see a value. completeEmergency and
     * completeOutsideEmergency publish SOS to it when an emergency ends.
     */
    val emergencyTypeRelay: PublishSubject<EmergencyEventType> = PublishSubject.create()
    /**
     * sendEmergency sets this to false for each non-GSM send. callEmergency sets it only when its
     * deferred argument is true. sendEmergencyGivenConnectionState reads it to choose between
     * watching PTT timeout results and resuming audio.
     */
    val emergencyCallbackFlag: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * callEmergency(true, ...) sets this to true. emergencyChannelWait() hands it out.
     * onCurrentChannelUpdate sets it back to false once a high-priority channel is current.
     */
    val emergencyDeferredFlag: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Only showIncomingEmergencyUi writes to this here, and only sets it to true. Other code gets
     * the subject through incomingEmergencyState().
     */
    val incomingEmergencyFlag: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val emergencyTypeFlag: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Holds (active, type) for the own emergency. sendNewEmergency and
     * sendEmergencyGivenConnectionState set it to (true, type); the latter skips this for a hidden
     * user. completeEmergency and completeOutsideEmergency reset it to (false, null).
     * getEmergencyActiveFlow maps its first element.
     */
    val emergencyStateRelay: BehaviorSubject<Pair<Boolean, EmergencyEventType?>> =
        BehaviorSubject.createDefault(Pair<Boolean, EmergencyEventType?>(false, null))

    /**
     * setup sets these four references. clear() sets the gateway and the receiver back to null,
     * and detach() does the same for emergencySender. Calls through them use ?., so before setup
     * they do nothing.
     */
    var emergencyGateway: EmergencySender? = null
    var gatewayHelper: app.emergency4.EmergencyController? = null

    var gatewayClient: EmergencyStateSource? = null
    var emergencySender: EmergencyView? = null

    @Volatile
    override var emergencyActive: Boolean = false

    /**
     * onCurrentChannelUpdate compares this by identity, so repeated updates for the same channel
     * object are skipped unless that channel has a bridge.
     */
    var lastChannel: Channel? = null
    var journalSubscription: Disposable? = null
    /**
     * This is the pending delayed action of a hardware SOS press. throwEmergency replaces it and
     * throwEmergencyUp removes it from timeSubscriptions.
     */
    var throwEmergencyTimerSubscription: Disposable? = null
    var redScreenSubscription: Disposable? = null

    /**
     * setup creates this. Until then it is null, and startTimer, cancelTimer, cancelLwpTimer and
     * isTimerActive do nothing or return null.
     */
    override var emergencyJournal: EmergencyTimer? = null

    /**
     * Runs the PTT timeout. setup reads its start value once, and several methods drive it through
     * stateSubject, stopTimer, resultSubject and expired.
     */
    var pttTimeoutLogic = PttTimeoutTimer(
        schedulerProvider,
        LoadPttTimeoutMaxValueRef(this),
        PttTimeoutRequiredProvider(this)
    )

    /**
     * The emergency feature, marked on or off by the "crisis_team_member" config.
     */
    val emergencyFeature = FeatureWrapper(emergency2.EmergencyManager::class.java)

    /**
     * The CalriRen feature; a crisis-team flag that is off disables it.
     */
    val callbackRegistry = FeatureWrapper(CalriRenFeature::class.java)

    /**
     * Holds (previous type, new type). triggerEmergency pushes (last new type, type) and
     * completeEmergency pushes (last new type, null). For example, an SOS raise followed by an end
     * gives (null, SOS) and then (SOS, null). setup subscribes to the pairs that pass hasNewType,
     * with the time since the previous item added.
     */
    val emergencyTypeChangeRelay: BehaviorSubject<kotlin.Pair<EmergencyEventType?, EmergencyEventType?>> =
        BehaviorSubject.create()
    /**
     * endEmergencyIfAllowed emits true here when cancellation is prevented and the emergency keeps
     * running.
     */
    val emergencyCompleteRelay: PublishSubject<Boolean> = PublishSubject.create()

    /** Plays the alarm of a running emergency; covert mode silences it. */
    val alarmPlayer = AlarmPlayer { AppComponentHolder.getComponent(app.audio2.SoundControl::class.java) }

    /** The emergency settings of the current user. */
    fun getConfig(): app.config.UserEntity.Config = currentUser().config

    /** The sound id of the emergency alarm: the alarm sound the app's notifications also use. */
    fun getEmergencySound(): Int = EMERGENCY_SOUND_ID

    /**
     * A countdown of 5 seconds gives true; 0 or a negative value gives false and means the
     * emergency starts without the cancel dialog.
     */
    private fun hasEmergencyCountdown(): Boolean = currentUser().config.emergencyCountdownSec > 0

    /**
     * The PTT timer is stopped in both branches. When cancellation is prevented, only the
     * call-user list is refreshed and the emergency stays on. Otherwise the red screen closes and
     * endEmergencyInner runs with move = true, so the user may be moved off the emergency channel.
     */
    override fun endEmergency() {
        EventBus.debug { "endEmergency" }
        stopPttTimeoutTimer()
        if (currentUser() != null && currentUser().config.preventEmergencyCancellation) {
            EventBus.debug { "endEmergency prevent=naemstop" }
            callUserRepository.refresh()
        } else {
            finishRedScreen()
            endEmergencyInner(true)
        }
    }

    /**
     * Unlike endEmergency, this also emits on emergencyCompleteRelay when cancellation is
     * prevented. In the other branch endEmergency checks the same flag again. getCurrentUser()!!
     * throws if no user is logged in.
     */
    override fun endEmergencyIfAllowed() {
        EventBus.debug { "endEmergencyIfAllowed preventStopEmergency=$userManager.currentUser.preventStopEmergency" }
        if (userInteractor.getCurrentUser()!!.config.preventEmergencyCancellation) {
            callUserRepository.refresh()
            emergencyCompleteRelay.onNext(true)
        } else {
            this.endEmergency()
        }
    }

    /**
     * The order matters. The UI closes and the started and callback flags drop first. Then
     * pttSubscriptions is cleared, so the connection watchers left by sendEmergency cannot send
     * again, and the deferred type is removed. completeEmergency resets the state subjects and the
     * gateway, and only after that are listeners told about the update and the cleared deferred
     * state.
     */
    override fun endEmergencyInner(move: Boolean) {
        EventBus.debug { "endEmergencyInner move=$move" }
        finishRedScreen()
        emergencyStarted.onNext(false)
        userManager.getCurrentUser().isInEmergency = false
        emergencyCallbackFlag.onNext(false)
        emergencyUiController.hideEmergencyDialog()
        pttSubscriptions.clear()
        clearDeferredState()
        completeEmergency(move)
        gatewayCallbacks.dispatch { it.onEmergencyUpdate() }
        gatewayCallbacks.dispatch { it.onDeferredCleared() }
    }

    /**
     * Nothing happens when settings disable emergencies. A countdown of zero or less raises SOS at
     * once. A positive countdown runs either as an Rx countdown with no screen, in covert mode, or
     * through the screen. For example, a countdown of 5 gives startEmergencyDelay(5000) followed
     * by an SOS raise. Without a screen from setup, a non-covert countdown does nothing.
     */
    override fun riseEmergencyWithCancelDialog() {
        if (settings.isEmergencyDisabled()) return

        EventBus.debug { "riseEmergencyWithCancelDialog countdown=${currentUser().config.emergencyCountdownSec}" }
        val countdown = currentUser().config.emergencyCountdownSec
        if (countdown > 0) {
            if (currentUser().config.covertEmergency) {
                val subscriptions = emergencySubscriptions
                EventBus.debug { "riseEmergencyWithCancelDialog" }
                // Takes the current started value, with false as the fallback if none arrives
                // within one second, and switches it into a CancelDialogCountdown for this
                // countdown. Values that pass countdownFilter go to SwitchDispatcher.
                val observable = emergencyStarted.timeout(
                    1L, TimeUnit.SECONDS, schedulerProvider.computationScheduler(), Observable.just(false)
                ).first(false).toObservable().switchMap(CancelDialogCountdown(this, countdown))

                subscriptions.add(
                    observable.filter(RxPredicates.countdownFilter)
                        .subscribe(SwitchDispatcher(this, 27), ErrorHandlers.cancelDialogError)
                )
            } else {
                val screen = emergencySender
                if (screen != null) {
                    screen.startEmergencyDelay(TimeUnit.SECONDS.toMillis(countdown.toLong())) { triggerEmergency(EmergencyEventType.SOS) }
                }
            }
        } else {
            triggerEmergency(EmergencyEventType.SOS)
        }
    }

    override fun isTimerActive(): Observable<Boolean>? {
        // Null before setup. Otherwise it maps each journal value to active or inactive and drops
        // repeats.
        return emergencyJournal?.currentValue?.map(TimerMappers.isActive)
            ?.distinctUntilChanged()
    }

    /**
     * The state relay is marked active before the send starts. type!! throws on null. Only the
     * first result of the sender is kept, and SendConsumers sees it before the caller does.
     */
    override fun sendNewEmergency(type: EmergencyEventType?, sender: app.panic.EmergencyHandler): Observable<EmergencyEventType> {
        EventBus.debug { "sendNewEmergency type=$type sender=${sender.javaClass.simpleName}" }
        emergencyStateRelay.onNext(Pair(true, type))
        return sender.send(type!!).take(1L)
            .doOnNext(SendConsumers(sender, this, 3))
    }

    /**
     * The branch depends on whether the current user owns the channel. On an own channel, the
     * emergency ends if the user is among the channel's users, and every other user is added by
     * id, with no refresh. On another user's channel, the owner is added as a full user when
     * present among the users, every user is added by id, and the list is refreshed.
     */
    override fun handleEmergencyChannel(channel: Channel) {
        if (channel.owner?.userId == userInteractor.getCurrentUser()!!.id) {
            EventBus.debug { "onChannelUsersUpdate same=${channel.channelId}" }
            val users = userInteractor.getUsers(channel.channelId)
            if (users.any { it.id == currentUser().id }) {
                this.endEmergency()
            }
            users.forEach { user ->
                if (user.id != channel.owner?.userId) {
                    callUserRepository.addUserId(user.id)
                }
            }
        } else {
            EventBus.debug { "onChannelUsersUpdate other=${channel.channelId}" }
            val users = userInteractor.getUsers(channel.channelId)
            if (users.any { it.id == channel.owner?.userId }) {
                channel.owner?.let { userManager.getUserById(it.userId) }?.let { callUserRepository.addUser(it) }
            }
            userInteractor.getUsers(channel.channelId).forEach { user ->
                callUserRepository.addUserId(user.id)
            }
            callUserRepository.refresh()
        }
    }

    override fun setup(
        context: Context,
        gateway: EmergencySender,
        receiver: EmergencyStateSource,
        screen: EmergencyPresenter,
        gatewayHelper: app.emergency4.EmergencyController
    ) {
        EventBus.debug { "setup" }
        emergencyGateway = gateway
        this.gatewayHelper = gatewayHelper
        gatewayClient = receiver
        // The cast throws ClassCastException if the receiver is not an
        // IncomingEmergencyReceiverImpl.
        emergencySubscriptions.add(
            (receiver as IncomingEmergencyReceiverImpl).events
                .subscribe(IncomingEventsHandler(this), ErrorHandlers.incomingEventsError)
        )
        // Type changes with a new type, timed against the previous item on the computation
        // scheduler, go to SendConsumers. This is how a triggerEmergency call becomes a send.
        timeSubscriptions.add(
            emergencyTypeChangeRelay.filter(TypeChangeFilters.hasNewType)
                .timeInterval(schedulerProvider.computationScheduler())
                .subscribe(SendConsumers(this, context, 2))
        )
        // The journal is created before the screen subscribes to its events, so the screen finds
        // it set.
        emergencyJournal = EmergencyTimer()
        emergencySender = screen
        screen.subscribeToEvents()
        emergencyNotificationController.start(context)

        val subscriptions = emergencySubscriptions
        val helper = this.gatewayHelper
        // gatewayHelper must be non-null here. Its events are logged and filtered by
        // EmergencyIdsHandler. The stream resubscribes on error through retryHandler, moves to the
        // main thread and drops events OtherUserFilter rejects. CallbackAdapter sees every
        // remaining event, and PayloadHandler receives only the active ones.
        val ownEvents = helper!!.observeEmergencyEvents()
            .doOnNext(EventLogging.logEvent)
            .filter(EmergencyIdsHandler(this))
            .retryWhen(CommonFunctions.retryHandler)
            .observeOn(schedulerProvider.mainScheduler())
            .filter(OtherUserFilter(this))
        val activeEvents = ownEvents.doOnNext(CallbackAdapter(this, 21)).filter(OutgoingFunctions.isActive)
        subscriptions.add(
            activeEvents.subscribe(PayloadHandler(this, context, 5), OutgoingFunctions.outgoingError)
        )
        // Each of the two user-config keys gets its own handler. Both subscriptions live in
        // crisisSubscriptions, apart from the emergency group.
        crisisSubscriptions.add(
            currentUserConfigUpdate.execute(UserConfigUseCase.UserConfigParams("crisis_team_member"))
                .subscribe(EventConsumer(this, 2), ConfigErrors.crisisTeamError)
        )
        crisisSubscriptions.add(
            currentUserConfigUpdate.execute(UserConfigUseCase.UserConfigParams("coem"))
                .subscribe(CovertEmergencyHandler(this), ScreenCallbacks.coemError)
        )
        // Both subjects are BehaviorSubjects, so each consumer receives the current value at once
        // on subscribing and then every change.
        emergencySubscriptions.add(emergencyStarted.subscribe(EventConsumer(this, 1)))
        emergencySubscriptions.add(emergencyCallbackFlag.subscribe(SessionConsumer(this, 1)))

        val pttSubscriptionsTarget = emergencySubscriptions
        val logic = pttTimeoutLogic
        EventBus.debug { "startPttTimeoutTimer" }
        // The PTT timeout is read from its provider once, at setup; getPttTimeoutMaxValue and
        // isPttTimeoutDisabled return this stored value.
        logic.timerStartValue = (logic.startValueProvider!!.invoke() as Number).toLong()
        // switchMap drops the previous timer stream whenever stateSubject emits a new state, so
        // only the latest state drives ticks.
        val pttEvents = logic.stateSubject.switchMap(TaskDispatcher(logic, 12) as io.reactivex.functions.Function<PttTimeoutTimer.TimerState, Observable<Long>>)
            .doOnNext(SwitchDispatcher2(logic, 25))
        pttSubscriptionsTarget.add(
            pttEvents.subscribe(RxPredicates.pttEventConsumer, ScreenCallbacks.pttError)
        )
    }

    override fun getPttTimeoutMaxValue(): Long = pttTimeoutLogic.timerStartValue

    /**
     * Only the stored start value -1 disables the timeout. Any other value, 0 included, counts as
     * enabled.
     */
    override fun isPttTimeoutDisabled(): Boolean = pttTimeoutLogic.timerStartValue == -1L

    override fun isPttTimeoutEnabled(): Boolean = !isPttTimeoutDisabled()

    /**
     * There are three paths. A panic call is used when properties allow one for the type. Any type
     * other than YELLOW_ALARM takes the connection-dependent send. A yellow alarm is sent only
     * while the connection is Synchronised; otherwise it does nothing.
     */
    override fun sendEmergency(type: EmergencyEventType, properties: LwpUserProperties?) {
        val isGsmCall = properties != null && properties.isPanicCallEnabled(type)
        EventBus.debug { "sendEmergency type=$type isGsmCall=$isGsmCall" }
        if (isGsmCall) {
            userManager.getCurrentUser().isInEmergency = true
            deferredEmergencyPreferences.clearDeferred()
            gatewayCallbacks.dispatch { it.onEmergencyUpdate() }
            pttSubscriptions.clear()
            // Waits for the first mapped connection status and then hands the type and properties
            // to ResultConsumer. The status cannot be dropped as a repeat because take(1) keeps
            // only one.
            pttSubscriptions.add(
                connectionManager.observeStatus()
                    .map(StateMappers.connected)
                    .distinctUntilChanged()
                    .take(1L)
                    .subscribe(ResultConsumer(this, type, properties, 0), ScreenErrors.panicCallError)
            )
        } else {
            // Started is set, and the type is saved as deferred before the connection state is
            // known. onCurrentChannelUpdate checks this stored type to restart the emergency
            // later.
            if (type != EmergencyEventType.YELLOW_ALARM) {
                userManager.getCurrentUser().isInEmergency = true
                emergencyCallbackFlag.onNext(false)
                emergencyUiController.hideEmergencyDialog()
                emergencyStarted.onNext(true)
                deferredEmergencyPreferences.saveDeferred(type)
                gatewayCallbacks.dispatch { it.onEmergencyUpdate() }
                pttSubscriptions.clear()
                // The first connection status decides the initial send through CallbackDispatcher.
                pttSubscriptions.add(
                    connectionManager.observeStatus().take(1L)
                        .map(CommonFunctions.toConnected)
                        .subscribe(CallbackDispatcher(this, type, properties, 0), ErrorLoggers.connectError)
                )
                // skip(1) ignores the status the first watcher already used, so only later changes
                // that pass CovertEmergencyHandler reach DispatchingCallback.
                pttSubscriptions.add(
                    connectionManager.observeStatus()
                        .distinctUntilChanged()
                        .skip(1L)
                        .map(ConnectionMappers.isConnected)
                        .filter(CovertEmergencyHandler(this))
                        .subscribe(DispatchingCallback(this, properties, 3), ErrorHandlers.reconnectError)
                )
            } else if (connectionManager.getStatus().getState() == ConnectionInfo.ConnectionState.Synchronised) {
                EventBus.debug { "=>sendEmergency $type start" }
                userManager.getCurrentUser().isInEmergency = true
                deferredEmergencyPreferences.clearDeferred()
                gatewayCallbacks.dispatch { it.onEmergencyUpdate() }
                pttSubscriptions.clear()
                emergencyStarted.onNext(true)
                sendEmergencyGivenConnectionState(true, type, properties, false)
                // After the immediate send, a yellow alarm waits for one later synchronised state
                // that passes DispatchCallback.
                pttSubscriptions.add(
                    connectionManager.observeStatus()
                        .filter(DispatchCallback(type, 26))
                        .filter(RxPredicates.synchronisedFilter)
                        .take(1L)
                        .subscribe(DispatchingCallback(this, type, 2), ErrorHandlers.calriRenError)
                )
            }
        }
    }

    /**
     * Results pass pttStateFilter, move to the main thread and are mapped to TimeoutResult.
     * distinctUntilChanged then lets one result through only once in a row.
     */
    override fun observePttTimeoutResult(): Observable<PttTimeoutTimer.TimeoutResult> {
        val logic = pttTimeoutLogic
        val states = logic.resultSubject
            .filter(RxCallbacks.pttStateFilter)
            .observeOn(logic.schedulerProvider.mainScheduler())
            .doOnNext(DispatchingConsumer(logic, 23))
            .map(RxMappers.mapper11 as io.reactivex.functions.Function<Long, PttTimeoutTimer.TimeoutResult>)
        return states.distinctUntilChanged()
    }

    override fun throwEmergency(isHardware: Boolean, stopIfStarted: Boolean) {
        EventBus.debug { "=>throwEmergency isHW=$isHardware stopIfStarted=$stopIfStarted" }
        // A rejected press leaves lastThrowTime unchanged. For example, presses at 1000 and 1200
        // ms drop the second one, and a press at 1350 ms is accepted because it is 350 ms after
        // 1000.
        val currentTimeMillis = System.currentTimeMillis()

        // Presses within 300 ms of the previous one are ignored
        if (abs(currentTimeMillis - lastThrowTime) < 300L) {
            EventBus.debug { "throwEmergency debounced" }
            return
        }

        lastThrowTime = currentTimeMillis
        // The started value and the dialog state are read before any delay, so they choose the
        // delay. The action itself reads the state again when it runs.
        val started = emergencyStarted.first(false).blockingGet()
        val dialogShown = emergencyUiController.isEmergencyDialogShown()
        // The delay applies only to a hardware press that would start an emergency: none started
        // and no cancel dialog shown. Stop and confirm presses run at once. With
        // fenbeTecDelay 3, the action runs 3 seconds later unless throwEmergencyUp drops the
        // timer first.
        val delay = if (!started && !dialogShown && isHardware) currentUser().config.sosKeyDelayTimeSec.toLong() else 0L
        val unit = TimeUnit.SECONDS
        val action: () -> Unit = action@{
            // Hardware presses act only when settings allow hardware SOS intents. Other presses go
            // straight to the checks below.
            if (!isHardware || settings.isUseHwIntentsSos()) {
                // A hardware stop press is ignored while a countdown dialog is shown and the
                // settings do not let hardware cancel the pre-alarm.
                if (isHardware && stopIfStarted && !settings.isUseHwIntentsSosCancelPrealarm() && hasEmergencyCountdown() &&
                    emergencyUiController.isEmergencyDialogShown()
                ) {
                    EventBus.debug { "throwEmergency ignored, cancel dialog is shown" }
                } else {
                    // A hardware stop press cannot stop a running emergency unless the settings
                    // allow hardware alarm cancel.
                    if (isHardware && stopIfStarted && !settings.isUseHwIntentsSosCancelAlarm()) {
                        val alreadyStarted = emergencyStarted.first(false).blockingGet()
                        if (alreadyStarted) {
                            EventBus.debug { "throwEmergency ignored, emergency is started" }
                            return@action
                        }
                    }
                    // A pending action is run instead of starting or stopping the emergency
                    val ranPendingAction = synchronized(this@EmergencyManager) {
                        val pending = PendingAction.current
                        if (pending != null) {
                            (pending.getTask() as PendingTask).run()
                            true
                        } else {
                            false
                        }
                    }
                    // With no pending action, a stop press ends a running emergency. If none runs,
                    // it dismisses a shown countdown dialog, opens the countdown, or raises SOS at
                    // once. A start press only opens the countdown or raises SOS.
                    if (!ranPendingAction) {
                        if (stopIfStarted) {
                            val previousStarted = emergencyStarted.first(true).blockingGet()
                            val hasCountdown = hasEmergencyCountdown()
                            EventBus.debug { "throwEmergency stopIfStarted" }
                            if (previousStarted) {
                                EventBus.debug { "throwEmergency endEmergency" }
                                endEmergency()
                            } else if (hasCountdown && emergencyUiController.isEmergencyDialogShown()) {
                                emergencyUiController.hideEmergencyDialog()
                                EventBus.debug { "throwEmergency confirm cancel dialog" }
                                emergencySender?.dismissAlert()
                            } else if (hasCountdown) {
                                riseEmergencyWithCancelDialog()
                            } else {
                                triggerEmergency(EmergencyEventType.SOS)
                            }
                        } else {
                            val hasCountdown = hasEmergencyCountdown()
                            EventBus.debug { "throwEmergency start" }
                            if (hasCountdown) {
                                riseEmergencyWithCancelDialog()
                            } else {
                                triggerEmergency(EmergencyEventType.SOS)
                            }
                        }
                    }
                }
            }
        }
        EventBus.debug { "throwEmergency delay=$delay" }

        // An earlier delayed press is removed before a new one is scheduled, so only the latest
        // delayed press can run.
        val previousTimer = throwEmergencyTimerSubscription
        if (previousTimer != null) {
            timeSubscriptions.remove(previousTimer)
        }

        // A positive delay schedules the action on the main scheduler. With no delay, the action
        // runs at once on the calling thread.
        if (delay > 0L) {
            val timer = Observable.just(true).delay(delay, unit, schedulerProvider.mainScheduler())
                .subscribe(ActionConsumers(action, 0), OutgoingFunctions.throwError)

            throwEmergencyTimerSubscription = timer
            if (timer != null) {
                timeSubscriptions.add(timer)
            }
        } else {
            action.invoke()
        }
    }

    override fun emergencyTypeEvents(): PublishSubject<EmergencyEventType> {
        return emergencyTypeRelay
    }

    /**
     * A red screen shown in the wrong mode is closed first: an overlay when fullscreen is wanted,
     * or fullscreen when it is not. That way it can be shown again in the mode
     * isFullscreenEmergency() now asks for.
     */
    fun showRedScreen() {
        EventBus.debug { "showRedScreen isShown=${emergencyUiController.isEmergencyScreenShown()}" }
        if (emergencyUiController.isEmergencyScreenShown() &&
            (isFullscreenEmergency() && emergencyUiController.isOverlayShown() ||
                !isFullscreenEmergency() && emergencyUiController.isFullscreenShown())
        ) {
            finishRedScreen()
        }
        if (emergencyUiController.canShowRedScreen()) {
            emergencyUiController.showRedScreen(isFullscreenEmergency())
        }
    }

    override fun resetEmergencyGateway() {
        emergencyGateway?.onEmergencyEnded()
    }

    override fun stopPttTimeoutTimer() {
        EventBus.debug { "stopPttTimeoutTimer" }
        // The argument tells the timer whether the current channel has a bridge.
        pttTimeoutLogic.stopTimer(channelManager.getCurrentChannel().hasBridge())
    }

    /**
     * The stored type is read before it is cleared so that its notification can still be hidden.
     * Unlike clearDeferredEmergency, this also hides the deferred UI and does not notify
     * listeners.
     */
    override fun clearDeferredState() {
        EventBus.debug { "clearDeferredEmergency" }
        val deferredType = deferredEmergencyPreferences.loadDeferred()
        deferredEmergencyPreferences.clearDeferred()
        deferredType?.let { hideDeferredNotification(it) }
        emergencyUiController.hideDeferredEmergency()
    }

    /**
     * Only a type change is published here. The send runs in the subscriber set up by setup, so
     * nothing is sent before setup.
     */
    override fun triggerEmergency(type: EmergencyEventType) {
        EventBus.debug { "sendEmergency type=$type" }
        emergencyTypeChangeRelay.onNext(kotlin.Pair(emergencyTypeChangeRelay.value?.second, type))
    }

    /**
     * The gateway and receiver are stopped and set to null. The screen is only stopped and stays
     * set. The journal subscription is disposed, and all four subscription groups are emptied, so
     * setup is needed before events flow again. redScreenSubscription is left for release to
     * dispose.
     */
    override fun clear() {
        EventBus.debug { "clear" }
        emergencyGateway?.stop()
        emergencyGateway = null
        gatewayClient?.stop()
        gatewayClient = null
        timeSubscriptions.clear()
        emergencySender?.stop()
        pttSubscriptions.clear()
        emergencyNotificationController.clear()
        crisisSubscriptions.clear()
        journalSubscription?.dispose()
        emergencySubscriptions.clear()
    }

    /**
     * The four cases: (true, false) sets only the deferred flag. (true, true) also sets the
     * callback flag to true. (false, false) only clears started. (false, true) clears both the
     * callback flag and started.
     */
    fun callEmergency(enabled: Boolean, deferred: Boolean) {
        EventBus.debug { "callEmergency enabled=$enabled deferred=${deferredEmergencyPreferences.loadDeferred()}" }
        if (enabled) {
            emergencyDeferredFlag.onNext(true)
        }
        if (deferred) {
            emergencyCallbackFlag.onNext(enabled)
        }
        if (!enabled) {
            emergencyStarted.onNext(enabled)
        }
    }

    /**
     * Clears (or sets) the started state once a one-shot send has gone out.
     */
    fun setPending(pending: Boolean) {
        emergencyStarted.onNext(pending)
    }

    /**
     * An incoming emergency shows only if the user receives emergency calls and either has no
     * emergency running or runs a covert one.
     */
    fun shouldShowIncomingEmergency(): Boolean {
        return userInteractor.getCurrentUser()!!.config.receiveEmergencyCalls &&
            (!emergencyStarted.value!! || userInteractor.getCurrentUser()!!.config.covertEmergency)
    }

    /**
     * After the state subjects are reset and the PTT counter stops, a move without a bridge joins
     * the channel that getAvailableChannel(true) returns, if there is one. callEmergency(false,
     * false) then sets started to false.
     */
    fun completeEmergency(move: Boolean) {
        EventBus.debug { "endEmergency move=$move" }
        emergencySender?.dismiss()
        EventBus.debug { "endEmergencyMove" }
        emergencyTypeChangeRelay.onNext(kotlin.Pair(emergencyTypeChangeRelay.value?.second, null))
        emergencyTypeRelay.onNext(EmergencyEventType.SOS)
        emergencyStateRelay.onNext(Pair(false, null))
        audioInteractor.stopPttCounter()
        if (move && !channelManager.getCurrentChannel().hasBridge()) {
            val exitChannel = channelManager.getAvailableChannel(true)
            if (exitChannel != null) {
                EventBus.debug { "endEmergencyChannel" }
                channelManager.joinChannel(exitChannel.channelId)
            }
        }
        callEmergency(false, false)
        resetEmergencyGateway()
    }

    fun finishRedScreen() {
        EventBus.debug { "finishRedScreen" }
        emergencyUiController.hideEmergencyDialog()
        emergencyUiController.closeEmergencyScreen()
    }

    /**
     * Throws if no user is logged in.
     */
    fun currentUser() = userInteractor.getCurrentUser()!!

    /**
     * When not connected, the PTT timer stops. A shown emergency screen switches to the deferred
     * screen and notification; otherwise the helper cancels the type. When connected, a panic call
     * goes through the gateway, and any other send shows the red screen and starts alarms and the
     * call request.
     */
    fun sendEmergencyGivenConnectionState(
        connected: Boolean,
        type: EmergencyEventType,
        properties: LwpUserProperties?,
        isDeferred: Boolean
    ) {
        EventBus.debug { "sendEmergencyGivenConnectionState connected=$connected type=$type" }
        if (connected) {
            EventBus.debug { "sendEmergencyGivenConnectionState isGsm=${
                properties?.isPanicCallEnabled(type)
            }" }
            if (!userManager.getCurrentUser().hidden) {
                emergencyStateRelay.onNext(Pair(true, type))
            }
            if (properties != null && properties.isPanicCallEnabled(type)) {
                emergencyGateway?.startComplexOutsideOffline(type, properties)
            } else {
                val channel = channelManager.getCurrentChannel()
                EventBus.debug { "sendEmergencyStart" }
                showRedScreen()
                if (!isPttTimeoutDisabled()) {
                    // A fresh send, not a deferred one, with the callback flag not true replaces
                    // any earlier red-screen subscription with one on the timeout results. On a
                    // bridge channel the timer is stopped at once. In the other case audio is
                    // resumed instead.
                    if (!isDeferred && emergencyCallbackFlag.value != true) {
                        redScreenSubscription?.dispose()
                        redScreenSubscription = observePttTimeoutResult()
                            .subscribe(EventConsumer(this, 3), ConfigErrors.redScreenError)
                        if (channelManager.getCurrentChannel().hasBridge()) {
                            stopPttTimeoutTimer()
                        }
                    } else {
                        audioInteractor.resumeAudio()
                    }
                }
                EventBus.debug { "sendEmergencyTypeLog $type" }
                emergencyUiController.hideDeferredEmergency()
                emergencyNotificationController.showSosOrLwp(type)
                // The helper and call request are skipped only when the channel is a dynamic call
                // that the current user owns.
                if (!channel.hasDynamicCall() || currentUser()?.id != channel.owner?.userId) {
                    gatewayHelper?.setEmergencyActive(type, connected)
                    callUserRepository.sendCallRequest()
                }
                EventBus.debug { "sendEmergency done" }
                // The alarm counter starts if the timeout has not expired, if there is no positive
                // start value, or if the emergency is fullscreen. For example, an expired timer
                // with a start value of 30 on a non-fullscreen emergency starts no counter.
                if (!pttTimeoutLogic.expired || pttTimeoutLogic.timerStartValue <= 0L || isFullscreenEmergency()) {
                    audioInteractor.startPttCounter(isFullscreenEmergency())
                    pttSubscriptions.add(audioInteractor.alarmSubscription())
                }
                // started is not set here. The callback flag follows isDeferred.
                callEmergency(true, isDeferred)
            }
        } else {
            pttTimeoutLogic.stopTimer(false)
            if (emergencyUiController.isEmergencyScreenShown()) {
                showDeferredEmergencyScreenAndNotification(type)
            } else {
                gatewayHelper?.cancelEmergency(type)
            }
        }
    }

    override fun sendEmergencyEvent(type: EmergencyEventType, properties: LwpUserProperties?) {
        // Does nothing before setup or after clear, because the gateway is then null.
        emergencyGateway?.startComplexOnline(type, properties)
    }

    override fun showIncomingEmergencyUi(time: Long) {
        EventBus.debug { "showIncomingEmergencyUi ${shouldShowIncomingEmergency()}" }
        if (shouldShowIncomingEmergency()) {
            incomingEmergencyFlag.onNext(true)
            emergencyUiController.showIncomingEmergency(time, false)
        }
    }

    override fun startPanicCall(type: EmergencyEventType, properties: LwpUserProperties?) {
        emergencyGateway?.startComplexOutsideOffline(type, properties)
    }

    /**
     * Hides the incoming UI and shows it again with the second argument true.
     */
    override fun restartEmergencyDialog(time: Long) {
        EventBus.debug { "restartEmergencyDialog" }
        emergencyUiController.hideIncomingEmergency()
        emergencyUiController.showIncomingEmergency(time, true)
    }

    override fun emergencyChannelWait(): BehaviorSubject<Boolean> {
        return emergencyDeferredFlag
    }

    override fun clearDeferredEmergency() {
        EventBus.debug { "clearDeferredEmergency" }
        // Listeners are told only when a deferred type was stored.
        if (deferredEmergencyPreferences.loadDeferred() != null) {
            deferredEmergencyPreferences.clearDeferred()
            gatewayCallbacks.dispatch { it.onDeferredCleared() }
        }
    }

    override fun onCurrentChannelUpdate() {
        if (userManager != null && channelManager != null) {
            val user = userManager.getCurrentUser()
            val userChannel = user.currentChannel
            val currentChannel = channelManager.getCurrentChannel()
            EventBus.debug {
                "=>onCurrentChannelUpdate u=$userChannel c=$currentChannel sameAsTemp=${currentChannel === lastChannel}" +
                    " brg=${currentChannel?.hasBridge()} brgClosed=${currentChannel?.isBridgeClosed()}"
            }

            // Acts only when both channels are known and the channel is a new object or has a
            // bridge. The channel is remembered before the branches run.
            if (userChannel != null && currentChannel != null &&
                (currentChannel !== lastChannel || currentChannel.hasBridge())
            ) {
                lastChannel = currentChannel
                EventBus.debug {
                    "onCurrentChannelUpdate emergencyStarted=${emergencyStarted.value} user=$user" +
                        " userChannel=$userChannel currentChannel=$currentChannel"
                }
                val started = emergencyStarted.value!!
                if (started) {
                    // The user's channel is high priority but the current one is not. If a
                    // deferred type is stored, the emergency is sent again on the current channel:
                    // the gateway resets, the helper is marked active, the call request is sent,
                    // and the alarm counter starts unless the timeout expired.
                    if (userChannel.highPriority && !currentChannel.highPriority) {
                        EventBus.debug { "onCurrentChannelUpdate userChannel=$userChannel currentChannel=$currentChannel" }
                        if (deferredEmergencyPreferences.loadDeferred() != null) {
                            EventBus.debug {
                                "onCurrentChannelUpdate restart pttTimeoutComplete=${pttTimeoutLogic.expired}"
                            }
                            resetEmergencyGateway()
                            val type = deferredEmergencyPreferences.loadDeferred()!!
                            gatewayHelper?.setEmergencyActive(type, true)
                            callUserRepository.sendCallRequest()
                            if (!pttTimeoutLogic.expired) {
                                audioInteractor.startPttCounter(isFullscreenEmergency())
                                pttSubscriptions.add(audioInteractor.alarmSubscription())
                            }
                        }
                    } else if (currentChannel.highPriority) {
                        EventBus.debug { "onCurrentChannelUpdate emergencyChannelWait(false)" }
                        emergencyDeferredFlag.onNext(false)
                    } else if (currentChannel.isBridgeClosed()) {
                        EventBus.debug { "onCurrentChannelUpdate stop bridge emergency by timeout" }
                        this.endEmergency()
                        if (currentChannel.attributes.containsKey("br")) {
                            currentChannel.attributes.remove("emergency")
                        }
                        EventBus.info { "onCurrentChannelUpdate updateChannel config= id=${currentChannel.channelId}" }
                    } else {
                        EventBus.debug { "onCurrentChannelUpdate showEmergencyScreen" }
                        showRedScreen()
                    }
                } else {
                    // Without an emergency, reaching a high-priority channel while the
                    // channel-wait flag is set clears that flag and passes control to
                    // EventConsumer 10 ms later on the main scheduler.
                    if (!userChannel.highPriority && currentChannel.highPriority) {
                        val channelWait = emergencyDeferredFlag.value!!
                        if (channelWait) {
                            EventBus.debug { "onCurrentChannelUpdate endEmergency(true) emergencyChannelWait(true)" }
                            emergencyDeferredFlag.onNext(false)
                            crisisSubscriptions.add(
                                Observable.timer(10L, TimeUnit.MILLISECONDS, schedulerProvider.mainScheduler()).subscribe(EventConsumer(this, 0))
                            )
                        }
                    }
                    if (currentChannel.isBridgeClosed()) {
                        EventBus.debug { "onCurrentChannelUpdate clean bridge emergency config" }
                        if (currentChannel.attributes.containsKey("br")) {
                            currentChannel.attributes.remove("emergency")
                        }
                        EventBus.info { "onCurrentChannelUpdate updateChannel config= id=${currentChannel.channelId}" }
                    }
                }
                // Whenever a deferred type is stored, SessionConsumer runs 2 s later.
                // Observable.timer with no scheduler argument runs on the computation scheduler.
                if (deferredEmergencyPreferences.loadDeferred() != null) {
                    EventBus.debug { "onCurrentChannelUpdate restart emergency if deferred TRUE" }
                    crisisSubscriptions.add(Observable.timer(2L, TimeUnit.SECONDS).subscribe(SessionConsumer(this, 0)))
                }
            }
        }
    }

    override fun showDeferredEmergencyScreenAndNotification(type: EmergencyEventType) {
        EventBus.debug { "showDeferredEmergencyScreenAndNotification type=$type" }
        // The deferred screen opens only if the emergency screen is not shown. The notification is
        // shown in both cases.
        if (!emergencyUiController.isEmergencyScreenShown()) {
            emergencyUiController.showDeferredEmergency(type)
        }
        emergencyNotificationController.showSosOrLwp(type)
    }

    override fun throwEmergencyUp() {
        // Releasing the SOS key before the hardware delay runs out removes the pending action, so
        // the press does nothing.
        val timer = throwEmergencyTimerSubscription
        if (timer != null) {
            timeSubscriptions.remove(timer)
        }
        EventBus.debug { "throwEmergencyUp" }
    }

    override fun pttTimeoutTimer(): Observable<Long> {
        val logic = pttTimeoutLogic
        // Ticks pass timerFilter and stop when timerSubject emits. They are delivered on the main
        // thread.
        return logic.pttTimeoutTimer
            .filter(ScreenCallbacks.timerFilter)
            .takeUntil(logic.timerSubject)
            .observeOn(logic.schedulerProvider.mainScheduler())
    }

    /**
     * Resets the same subjects as completeEmergency but does not dismiss the screen, stop audio,
     * move channels or reset the gateway.
     */
    override fun completeOutsideEmergency() {
        EventBus.debug { "completeOutsideEmergency" }
        emergencyStarted.onNext(false)
        emergencyTypeRelay.onNext(EmergencyEventType.SOS)
        emergencyStateRelay.onNext(Pair(false, null))
        pttSubscriptions.clear()
        clearDeferredState()
        deferredEmergencyPreferences.clearDeferred()
    }

    override fun isFullscreenEmergency(): Boolean {
        // A bridge channel never shows the emergency fullscreen, whatever the user setting.
        return currentUser().config.fullscreenEmergencyNotification && !channelManager.getCurrentChannel().hasBridge()
    }

    override fun emergencyStartedState(): BehaviorSubject<Boolean> {
        return emergencyStarted
    }

    override fun currentEmergencySender(): EmergencyView? {
        return emergencySender
    }

    override fun stopPttTimeoutIfBridge() {
        if (channelManager.getCurrentChannel().hasBridge()) {
            stopPttTimeoutTimer()
        }
    }

    override fun emergencyCompleted(): Observable<Boolean> = emergencyCompleteRelay

    override fun incomingEmergencyState(): BehaviorSubject<Boolean> {
        return incomingEmergencyFlag
    }

    override fun setEmergencyJournalStarted(started: Boolean) {
        EventBus.debug { "setEmergencyJournalStarted started=$started" }
        journalSubscription?.dispose()
        // A previous journal subscription is disposed first, so only one runs.
        val features = emergencyNotificationController.isActive()
        EventBus.debug { "setEmergencyJournalStarted started=$started" }
        emergencyActive = started
        // When started and the notification controller is active, the first list from the
        // receiver, or an empty list without a receiver, is mapped and handed to
        // EmergencyIdsHandler. Otherwise an empty stream completes at once.
        val events = if (started && features) {
            val receiver = gatewayClient
            val source: Observable<List<EmergencyEventData>>? = receiver?.observeEvents()
            (source ?: Observable.just(emptyList())).firstElement()
                .map(JournalFunctions.mapEvents)
                .toObservable()
        } else {
            Observable.empty()
        }
        journalSubscription = events.subscribe(EmergencyIdsHandler(this), RxCallbacks.journalError)
    }

    override fun currentEmergencyGateway(): EmergencySender? {
        return emergencyGateway
    }

    override fun checkBatteryEmergency(type: EmergencyEventType) {
        // The helper supplies the properties to startBatteryEmergency. Without a helper nothing
        // happens.
        gatewayHelper?.startEmergencyWithProperties(type) { t, p -> startBatteryEmergency(t, p) }
    }

    private fun startBatteryEmergency(type: EmergencyEventType, properties: LwpUserProperties) {
        EventBus.debug { "startBatteryEmergency type=$type" }
        // A warning is sent online only while the connection is Synchronised and is cancelled
        // otherwise. An alarm is raised only if the properties allow a battery emergency call.
        // Other types are ignored.
        if (type == EmergencyEventType.BATTERY_WARNING) {
            if (connectionManager.getStatus().getState() == ConnectionInfo.ConnectionState.Synchronised) {
                emergencyGateway?.sendOutsideOnline(type, properties)
            } else {
                gatewayHelper?.cancelEmergency(type)
            }
        } else if (type == EmergencyEventType.BATTERY_ALARM && properties.isBatteryEmergencyCall(type)) {
            triggerEmergency(type)
        }
    }

    override fun currentIncomingReceiver(): EmergencyStateSource? {
        return gatewayClient
    }

    override fun emergencyState(): BehaviorSubject<Pair<Boolean, EmergencyEventType?>> {
        return emergencyStateRelay
    }

    override fun currentEmergencyTimer(): EmergencyTimer? {
        return emergencyJournal
    }

    /**
     * Only pauses the helper. Subscriptions and state stay.
     */
    override fun stop() {
        gatewayHelper?.pause()
    }

    /**
     * The covert flag of the own emergency, set together with the started state.
     */
    private val emergencyCovertRelay: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    override val emergencyRestartedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    override fun getEmergencyCovertSubject(): BehaviorSubject<Boolean> = emergencyCovertRelay

    override fun processEmergencyCovert(type: EmergencyEventType, isMe: LwpUserProperties?) {
        EventBus.debug { "processEmergencyCovert type=$type" }
        // The covert flag is set to true before sending and is not reset here.
        emergencyCovertRelay.onNext(true)
        sendEmergency(type, isMe)
    }

    /**
     * An emergency raised by the lone-worker checks, sent with the user's lone-worker properties.
     */
    override fun sendEmergencyOnLwp(type: EmergencyEventType, isMe: LwpUserProperties?) {
        EventBus.debug { "sendEmergencyOnLwp type=$type" }
        sendEmergency(type, isMe)
    }

    /**
     * The lone-worker checks ended their emergency; it ends unless stopping is prevented.
     */
    override fun stopEmergencyOnLwp(type: EmergencyEventType, isMe: LwpUserProperties?) {
        EventBus.debug { "stopEmergencyOnLwp type=$type" }
        endEmergencyIfAllowed()
    }

    /**
     * Repeats of the started value are dropped.
     */
    override fun getEmergencyStartedFlow(): Observable<Boolean> = emergencyStarted.distinctUntilChanged()

    /**
     * True while the own emergency is on, as emergencyState publishes it.
     */
    override fun getEmergencyActiveFlow(): Observable<Boolean> =
        emergencyStateRelay.map { it.first }.distinctUntilChanged()

    /**
     * Raises the type unless the previous raise came less than 300 ms ago; shares the window
     * of throwEmergency.
     */
    override fun throttleEmergency(type: EmergencyEventType) {
        val now = System.currentTimeMillis()
        if (abs(now - lastThrowTime) < 300L) {
            EventBus.debug(LogEmergencyThrottling(type))
            return
        }
        // Only an accepted raise moves the shared window forward.
        lastThrowTime = now
        triggerEmergency(type)
    }

    override fun setEmergencyRestarted(b: Boolean) {
        emergencyRestartedSubject.onNext(b)
    }

    override fun cancelTransmit() {
        audioInteractor.endTransmit()
    }

    override fun setEmergencyStarted(isStarted: Boolean, isCovert: Boolean) {
        // Covert is published before started, so a subscriber to the started subject that reads
        // getEmergencyCovertSubject().value sees the new covert flag.
        emergencyCovertRelay.onNext(isCovert)
        emergencyStarted.onNext(isStarted)
    }

    override fun setEmergencyMuted(mute: Boolean) {
        audioInteractor.setMuted(mute)
    }

    /**
     * Starts the journal countdown from timer; nothing happens before setup made the journal.
     */
    override fun startTimer(timer: Long) {
        EventBus.debug(LogStartTimerValue(timer))
        emergencyJournal?.timer?.onNext(timer)
    }

    override fun cancelTimer() {
        EventBus.debug(LogCancelTimerAlt)
        // stopTimer pushes -1 to the journal's timer and false to running; then 200 is pushed on
        // ticks.
        emergencyJournal?.apply {
            stopTimer()
            ticks.onNext(200)
        }
    }

    override fun stopEmergencyTimer() {
        emergencyJournal?.stopTimer()
    }

    /**
     * The countdown reads its start value from the provider again when it starts.
     */
    override fun startPttTimeoutTimer(timerStart: Long) {
        EventBus.debug(LogSetupPttTimeoutTimer(timerStart))
        pttTimeoutLogic.restartRequested = true
        pttTimeoutLogic.stateSubject.onNext(PttTimeoutTimer.TimerState.START)
    }

    /**
     * Stops a running PTT timeout without completing it.
     */
    override fun cancelPttTimeoutTimer() {
        pttTimeoutLogic.stopTimer(false)
    }

    override fun release() {
        clear()
        timeSubscriptions.dispose()
        pttSubscriptions.dispose()
        emergencySubscriptions.dispose()
        redScreenSubscription?.dispose()
    }

    override fun hideDeferredNotification(type: EmergencyEventType) {
        EventBus.debug(LogHideDeferredNotification(type))
        emergencyNotificationController.cancelByType(type)
    }

    /**
     * Stops the journal countdown only while it shows the lone-worker settings text.
     */
    override fun cancelLwpTimer() {
        EventBus.debug(LogCancelLwpTimer)
        emergencyJournal?.apply {
            if (lastValue.hasValue() && lastValue.value == R.string.lwp_settings_dialog_text) {
                stopTimer()
                ticks.onNext(200)
            }
        }
    }

    /**
     * Reads the started subject, not the emergencyActive field.
     */
    override fun isEmergencyActive(): Boolean = emergencyStarted.value == true

    /**
     * Sets the user's "naemstop" setting, which endEmergency reads to keep the emergency on.
     */
    override fun setPreventStop(prevent: Boolean) {
        userManager.getCurrentUser().extras[Globals.U_NAEMSTOP] = if (prevent) "1" else "0"
    }

    /**
     * Drops the screen given to setup; the emergency itself goes on.
     */
    override fun detach() {
        emergencySender = null
    }

    /**
     * Without a receiver from setup, this gives one empty list.
     */
    override fun observeIncomingEmergencies(): Observable<List<EmergencyEventData>> =
        gatewayClient?.observeEvents() ?: Observable.just(emptyList())

    /**
     * True once no incoming emergency is pending any more, as the receiver given to setup reports.
     */
    override fun observeIncomingEmergencyFinished(): Observable<Boolean> =
        gatewayClient?.observeEmergencyActive() ?: Observable.just(true)

    /**
     * The journal countdown. Each value pushed to timer replaces the previous countdown through
     * switchMap, and stopTimer pushes -1. currentValue starts at -1, and isTimerActive maps it.
     * cancelLwpTimer compares lastValue with a string resource id. As an inner class it can reach
     * the manager.
     */
    inner class EmergencyTimer {
        val ticks: PublishSubject<Int> = PublishSubject.create()
        val timer: BehaviorSubject<Long> = BehaviorSubject.create()
        val countdown: Observable<Int> = timer.switchMap(TimerFunctions(this, 11))
            .doOnNext(DispatchAdapter(this, 25))
            .doOnNext(TimerFunctions(this, 18))
        val currentValue: BehaviorSubject<Int> = BehaviorSubject.createDefault(-1)
        val lastValue: BehaviorSubject<Int> = BehaviorSubject.create()
        val running: PublishSubject<Boolean> = PublishSubject.create()

        fun stopTimer() {
            EventBus.debug { "stopTimer" }
            timer.onNext(-1L)
            running.onNext(false)
        }
    }

    /**
     * The when-mapping of PTT timeout results: CANCELED and COMPLETE stop the emergency audio,
     * DEFAULT (0) does nothing.
     */
    object SwitchMaps {
        /**
         * The array is sized from TimeoutResult.values() and indexed by ordinal. CANCELED maps to
         * 1, COMPLETE to 2 and every other result to 0.
         */
        @JvmField
        val `$SwitchMap$app$emergency7$PttTimeoutTimer$TimeoutResult` =
            IntArray(PttTimeoutTimer.TimeoutResult.values().size).also {
                it[PttTimeoutTimer.TimeoutResult.CANCELED.ordinal] = 1
                it[PttTimeoutTimer.TimeoutResult.COMPLETE.ordinal] = 2
            }
    }

    companion object {
        /** The alarm sound, as AlarmLevelHandler plays it for a lone-worker alarm. */
        const val EMERGENCY_SOUND_ID = 9

        /**
         * The value lives in the companion object, so all instances share it. It starts at 0, so
         * the first press or raise is accepted. throwEmergency and throttleEmergency both read and
         * update it.
         */
        var lastThrowTime: Long = 0L
    }
}
