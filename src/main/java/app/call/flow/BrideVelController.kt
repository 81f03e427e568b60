package app.call.flow

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import app.bridevel.BrideVelPlugin
import app.call.control.CallSignalSource
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.feature3.FeatureWrapper
import app.missedcalls.BrideVelMissedType
import app.missedcalls.CallKind
import app.missedcalls.CallState
import app.notify2.NotificationSender
import app.session.SessionController
import app.statetimer.log.State
import app.statetimer.log.StateEvent
import bridevel.BrideVel
import download.EventBus
import call.BrideVelView
import com.norvivex.flex.features.individual_call.view.BrideVelActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import signal.CellSignalMonitor

/**
 * Individual (1:1) call flow. Its states are set on the session's state machine; the call view
 * is reached through the plugin feature.
 */
class BrideVelController(
    val callManager: BrideVelView,
    private val ptvMessages: CallSignalSource,
    private val ptvmMessages: CallSignalSource
) {

    val callStateSubject: BehaviorSubject<BrideVel.CallState> = BehaviorSubject.create()

    val stateMachine = CallStateMachine()

    private val callSubject = FeatureWrapper(BrideVelPlugin::class.java)

    private val journal = FeatureWrapper(CallState::class.java)

    val audio: AudioManager
        get() = AppComponentHolder.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** The call's audio: whether it runs, and the audio session it plays on (-1: none). */
    val media = Media()

    /** Tells the call manager that a call has ended. */
    val interactor = Interactor()

    /** The calls shown on the call screen, each active or not. */
    val callView = CallListView()

    fun getCallSubject(): FeatureWrapper<BrideVelPlugin> = callSubject

    /*
     * An idle session takes up the individual call's requests: a call the user places (direct, with
     * a callback, or not direct) and one the server's CallReq brings in.
     */
    init {
        AppComponentHolder.getComponent(SessionController::class.java)?.addFinishState(TAG) { idle ->
            idle.event(SendCallRequest::class, SendDirectRequestHandler(this))
            idle.event(SendCallRequestWithCallback::class, SendCallRequestWithCallbackHandler(this))
            idle.event(CancelCallRequest::class, CallRequestHandler(this))
            idle.event(ReceiveNewCallRequest::class, ReceiveNewCallHandler(this))
        }
    }

    /**
     * The cellular side: a running GSM call blocks a new individual call.
     */
    fun getVoipService(): CellSignalMonitor = AppComponentHolder.getComponent(CellSignalMonitor::class.java)!!

    /**
     * Records a call to a user that could not be placed as missed in the journal.
     */
    fun onMissedCall(user: UserProfile2?) {
        journal.withFeature(ReceiveCallAnswerWithCallbackAction(user, BrideVelMissedType()))
    }

    /**
     * Sets the call states on the session and holds the one outgoing call timer.
     */
    inner class CallStateMachine {
        private var timer: Disposable? = null

        private val session: SessionController?
            get() = AppComponentHolder.getComponent(SessionController::class.java)

        fun setState(state: State) {
            stopTimer()
            session?.state = state
        }

        fun fire(event: StateEvent) {
            session?.fire(event)
        }

        fun transitionTo(transition: StateTransition) {
            val current = session?.state as? OutgoingCallState ?: return
            // A transition for another call than the current outgoing one is dropped.
            if (current.callId != transition.callId) return
            setState(ActiveCallState(current.call, transition.offline))
        }

        fun startTimer(disposable: Disposable) {
            stopTimer()
            timer = disposable
        }

        fun stopTimer() {
            timer?.dispose()
            timer = null
        }
    }

    inner class Media {
        @Volatile
        var active = false

        var sessionId = -1
            private set

        fun update(active: Boolean, sessionId: Int) {
            this.active = active
            this.sessionId = sessionId
        }
    }

    inner class Interactor {
        /** Stops a running outgoing call timer and lets the call screen show the hang-up. */
        fun onCallEnded() {
            stateMachine.stopTimer()
            callManager.hangUp()
        }
    }

    inner class CallListView {
        private val activeCalls = LinkedHashSet<BrideVel>()

        fun setCallActive(call: BrideVel, active: Boolean) {
            synchronized(activeCalls) {
                if (active) activeCalls.add(call) else activeCalls.remove(call)
            }
        }

        /** Shows the call screen connected while a call is active, and hides it otherwise. */
        fun refresh() {
            val anyActive = synchronized(activeCalls) { activeCalls.isNotEmpty() }
            if (anyActive) callManager.showConnected() else callManager.hideDialog()
        }
    }

    /**
     * Moves the outgoing call [callId] to the active state; [offline] is true when the called
     * user answered while offline.
     */
    inner class StateTransition(val callId: Long, val offline: Boolean)

    inner class IncomingCallState(val user: UserProfile2?, val direct: Boolean) : State() {
        val call = BrideVel(direction = 0, state = BrideVel.CallState.REQUESTED, user = user, isDirectCall = direct)

        init {
            onSet { callStateSubject.onNext(BrideVel.CallState.REQUESTED) }
            // The plugin's presenter shows the incoming call dialog to answer it.
            onSet {
                EventBus.log(IcOnSetDirectLog(direct))
                user?.let { callSubject.withFeature(ShowCallInAction(it)) }
            }
            // The caller's call end (CallHandler: CallEnd) ends the ringing call: the dialog goes
            // and the call state ends.
            event(CallStartMessage::class) {
                EventBus.log(IcReceiveCancelCallLog)
                callManager.hideDialog()
                AppComponentHolder.getComponent(SessionController::class.java)?.resetSession()
                CallEndedAction(this@BrideVelController).invoke()
            }
            // The user's answer (BrideVelView.setRingingAccepted): an accept answers the caller
            // and the call goes active; a decline answers the caller and the call ends here.
            event(AnswerCall::class) {
                if (it.accepted) {
                    EventBus.log(IcAcceptCallLog)
                    callSubject.withFeature(CallViewShowAction)
                    stateMachine.setState(ActiveCallState(call, false))
                } else {
                    EventBus.log(IcCancelCallLog)
                    callSubject.withFeature(CallViewCloseAction)
                    endCall()
                }
            }
        }
    }

    /**
     * The user answers the ringing incoming call: [accepted], or declined.
     */
    class AnswerCall(val accepted: Boolean) : StateEvent

    /** Leaves the call: the dialogs go, the session is free for the next call and the call ends. */
    fun endCall() {
        callManager.hideDialog()
        AppComponentHolder.getComponent(SessionController::class.java)?.resetSession()
        CallEndedAction(this).invoke()
    }

    inner class ActiveCallState(val call: BrideVel, val retry: Boolean) : State() {
        init {
            onSet {
                EventBus.log(AcOnSetOfflineLog(this))
                call.state = BrideVel.CallState.ACTIVE
                callStateSubject.onNext(BrideVel.CallState.ACTIVE)
                // The call dialogs give way to the in-call screen; a special device (Telo) keeps its
                // own call screen, which follows the call's states.
                callManager.hideDialog()
                val context = AppComponentHolder.getAppContext()
                if (!org.koin.core.context.GlobalContext.get().get<com.norvivex.flex.AppConfig2>().hasSpecialDevice())
                    context.startActivity(Intent(context, BrideVelActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                // Both sides ping each other while the call runs.
                disposer = Observable.interval(2, TimeUnit.SECONDS)
                    .compose(bindToLifecycle())
                    .subscribe(
                        { getCallService(this@BrideVelController)?.sendDataNotification(call.user, "INDIVIDUAL_CALL_PING", ByteArray(0)) },
                        { it.printStackTrace() }
                    )
            }
            // The peer's call end (CallHandler: CallEnd) ends the call here.
            event(CallStartMessage::class) {
                EventBus.log(AcReceiveCancelLabel)
                endCall()
            }
        }
    }

    class OutgoingCallState(
        val controller: BrideVelController,
        val calledUser: UserProfile2?,
        val direct: Boolean = true,
        val onCallSendSuccess: (() -> Unit)? = null
    ) : State() {
        val callId: Long = System.nanoTime()

        val call = BrideVel(direction = 1, state = BrideVel.CallState.REQUESTED, user = calledUser, isDirectCall = direct)

        init {
            // The called user gets the call request through the plugin's event source, and the
            // plugin's presenter shows the outgoing call dialog.
            onSet {
                FeatureWrapper(BrideVelPlugin::class.java).withFeature { plugin ->
                    plugin.eventSource.sendCallRequest(calledUser, direct)
                    calledUser?.let { plugin.userStateHolder.showCallOut(it) }
                }
            }
            // The called user's answer (CallHandler: CallRes), taken on the main thread (its busy
            // and unavailable messages are toasts): the call goes active on an accept; a busy or
            // unavailable user ends it.
            event(CallAnswerTimeout::class) {
                EventBus.log(OcReceiveCallAnswerLog)
                calledUser?.let { user -> Observable.just(0L).observeOn(AndroidSchedulers.mainThread()).subscribe(SwitchCallback(it, controller, this, user, onCallSendSuccess, 0)) }
            }
            // The call end (CallHandler: CallEnd; the server's after a decline, or for an offline
            // user) ends the call here.
            event(CallStartMessage::class) {
                EventBus.log(OcCancelCallLabel)
                controller.endCall()
            }
        }

        companion object {
            /**
             * Registers the outcome [kind] of the outgoing call in the user action journal.
             */
            @JvmStatic
            fun sendUserAction(state: OutgoingCallState, kind: CallKind?) {
                FeatureWrapper(CallState::class.java).withFeature(ReceiveCallAnswerAction(state, kind))
            }

            /**
             * The call ends with [kind] (missed when no answer came in time).
             */
            @JvmStatic
            fun publishState(state: OutgoingCallState, kind: CallKind?) {
                state.call.state = BrideVel.CallState.ENDED
                sendUserAction(state, kind)
            }
        }
    }

    companion object {
        const val INSTANCE_ID = 0
        const val TAG = "BrideVelController"

        @JvmStatic
        fun getCallService(controller: BrideVelController): NotificationSender? =
            AppComponentHolder.getComponent(NotificationSender::class.java)
    }
}
