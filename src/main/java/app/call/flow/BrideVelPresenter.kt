package app.call.flow

import app.audio2.SoundControl
import app.bridevel.BrideVelPlugin
import app.config.ConfigHelper
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.connection3.ConnectionInfo
import app.controller.PlaybackState
import app.feature3.FeatureWrapper
import app.session.SessionController
import app.statetimer.log.State
import app.users2.UserManager
import bridevel.BrideVel
import call.BrideVelView
import call2.CallView
import download.EventBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

/**
 * The individual (1:1) call manager behind BrideVelPlugin.callManager. It turns the user's call
 * actions into call requests on the session's state machine (where BrideVelController's states
 * run), keeps the call screen (a CallView) showing the call and the PTT floor, and ends the call
 * when the floor stays free for the user's no-activity timeout ("t_noact_ic", in seconds).
 */
class BrideVelPresenter : BrideVelView {

    /** The current user, whose position ranks the floor requests of other users. */
    @JvmField
    val permissions: UserManager = AppComponentHolder.getComponent(UserManager::class.java)!!

    /** Every floor state the PTT layer reports (EventForwarder feeds it). */
    @JvmField
    val callRequestRelay: PublishSubject<PlaybackState> = PublishSubject.create()

    /** Ends a running no-activity countdown. */
    @JvmField
    val stopSignal: PublishSubject<Unit> = PublishSubject.create()

    private val plugin = FeatureWrapper(BrideVelPlugin::class.java)

    private val floorListener = EventForwarder(this)

    private val disposables = CompositeDisposable()

    private var callView: CallView? = null

    @Volatile
    private var muted = false

    private val session: SessionController?
        get() = AppComponentHolder.getComponent(SessionController::class.java)

    private val soundControl: SoundControl?
        get() = AppComponentHolder.getComponent(SoundControl::class.java)

    /**
     * The no-activity timeout of the current user in seconds; -1 when none is set, which hides
     * the countdown.
     */
    fun getInactivityTimeout(): Long {
        val timeout = with(ConfigHelper) { permissions.getCurrentUser().getNoActivityTimeout(-1L) }
        return if (timeout > 0L) timeout else -1L
    }

    override fun init() {
        EventBus.log { "init" }
        AppComponentHolder.registerObserver(floorListener)
        // Floor states of users that do not outrank the call are dropped; the rest are shown, and
        // a free floor (status 0) starts the countdown that ends a silent call.
        val floorStates = callRequestRelay.filter(SelectionPredicate(this)).share()
        disposables.add(floorStates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callView?.setCallState(it) }, { EventBus.log { "floor state error $it" } }))
        @Suppress("UNCHECKED_CAST")
        disposables.add(floorStates
            .map { it.granted }
            .switchMap(app.callbacks3.CallbackAdapter(this, 13) as Function<Int, Observable<Long>>)
            .filter { remaining -> remaining == 0L }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SelectionPredicate(this), { EventBus.log { "no-activity timer error $it" } }))
        session?.let { controller ->
            disposables.add(controller.currentStateObservable
                .map { state -> callOf(state)?.state ?: BrideVel.CallState.ENDED }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callView?.showDialog(it) }, { EventBus.log { "call state error $it" } }))
        }
    }

    override fun stop() {
        EventBus.log { "stop" }
        stopSignal.onNext(Unit)
        AppComponentHolder.unregisterObserver(floorListener)
        disposables.clear()
        callView = null
    }

    override fun onViewEvent(view: Any) {
        if (view === callView) {
            callView = null
        }
    }

    /**
     * The call screen's progress maximum: the no-activity timeout in seconds.
     */
    override fun getStatus(): Int = getInactivityTimeout().toInt()

    /**
     * Shows the seconds left of the no-activity countdown on the call screen.
     */
    override fun setLevel(level: Int) {
        callView?.setDuration(level.toLong())
    }

    override fun isMuted(): Boolean = muted

    /**
     * Muting silences the ringing tone; unmuting only clears the flag.
     */
    override fun setMuted(isMuted: Boolean) {
        muted = isMuted
        if (isMuted) {
            soundControl?.setTone(false)
        }
    }

    /**
     * Places a direct call to the contact.
     */
    override fun showContact(contact: UserProfile2) {
        EventBus.log { "call user=${contact.userId}" }
        session?.fire(SendCallRequest(contact))
    }

    /**
     * Places a call to the contact; callback runs once the call request is sent.
     */
    override fun showConfirm(contact: UserProfile2, callback: () -> Unit) {
        EventBus.log { "call with callback user=${contact.userId}" }
        session?.fire(SendCallRequestWithCallback(contact, callback))
    }

    override fun showIncoming(contact: UserProfile2) {
        plugin.withFeature { it.userStateHolder.showCallIn(contact) }
    }

    override fun hideDialog() {
        plugin.withFeature { it.userStateHolder.clearState() }
    }

    override fun dismiss() {
        callView?.finish()
    }

    /**
     * Ends the call from this side: the peer gets a call end and the session leaves the call.
     */
    override fun showOutgoing() {
        val state = session?.state
        if (callOf(state) == null) return
        EventBus.log { "end call" }
        stopSignal.onNext(Unit)
        plugin.withFeature {
            it.eventSource.cancelCall()
            it.viewModel.endCall()
        }
    }

    /**
     * Ends whatever individual call there is: a ringing incoming call is declined, an outgoing
     * or active one ended.
     */
    override fun hangUp() {
        val state = session?.state
        if (state is BrideVelController.IncomingCallState) {
            EventBus.log { "hangUp ringing" }
            setRingingAccepted(false)
        } else {
            showOutgoing()
        }
    }

    /**
     * Answers (true) or declines (false) the ringing incoming call: the ringing state sends the
     * answer and goes on to the active call or ends.
     */
    override fun setRingingAccepted(accepted: Boolean) {
        if (session?.state !is BrideVelController.IncomingCallState) return
        EventBus.log { "ringing accepted=$accepted" }
        session?.fire(BrideVelController.AnswerCall(accepted))
    }

    override fun showConnected() {
        callView?.showDialog(BrideVel.CallState.ACTIVE)
    }

    /**
     * A lost connection ends the call here; the peer cannot be told.
     */
    override fun showError(errorKind: ConnectionInfo.ConnectionState?) {
        if (errorKind != ConnectionInfo.ConnectionState.ConnectionLost) return
        if (callOf(session?.state) == null) return
        EventBus.log { "connection lost, call ends" }
        stopSignal.onNext(Unit)
        session?.resetSession()
    }

    /**
     * Attaches the call screen (null detaches it) and shows it the current call state.
     */
    override fun showState(existingCalls: CallView?) {
        callView = existingCalls
        existingCalls?.showDialog(getCallInfo()?.state ?: BrideVel.CallState.ENDED)
    }

    /**
     * Shows the call on the call screen, or closes the screen when the call is held elsewhere.
     */
    override fun setDevice(brideVel: BrideVel, hold: Boolean) {
        if (hold) {
            callView?.finish()
        } else {
            callView?.showDialog(brideVel.state ?: BrideVel.CallState.ENDED)
        }
    }

    override fun getCallInfo(): BrideVel? = callOf(session?.state)

    /**
     * Pushes the remaining no-activity time to the call screen (TimerTickConsumer).
     */
    fun showRemaining(seconds: Long) {
        callView?.setDuration(seconds)
    }

    private fun callOf(state: State?): BrideVel? = when (state) {
        is BrideVelController.IncomingCallState -> state.call
        is BrideVelController.OutgoingCallState -> state.call
        is BrideVelController.ActiveCallState -> state.call
        else -> null
    }
}
