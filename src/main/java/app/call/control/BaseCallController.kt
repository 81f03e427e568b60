/*
 * Forwards a call screen's camera, microphone, push-to-talk, cancel and GSM-call actions to the
 * CallEvents state machine as fire calls, and leaves call setup, event handling and the call-state
 * streams to subclasses. Push-to-talk is the only action that also touches the CallStateStore,
 * which it reaches through the state machine, to mark the current user from callUserRepository as
 * connected or disconnected.
 */
package app.call.control

import app.call.model.CallUserState
import app.call.model.NotificationEntity
import app.call3.CallUserController
import com.norvivex.flex.service.model.DynamicCall
import app.config.UserProfile2
import app.connection3.ConnectionInfo
import app.rx.DisposableOwner
import io.reactivex.Completable
import io.reactivex.Observable
import logging.log
import app.statetimer.log.State

abstract class BaseCallController(
    internal val stateMachine: CallEvents,
    private val callUserRepository: CallUserController
) : DisposableOwner(), CallActions {

    /**
     * Volatile so that a value set on one thread is seen by reads on another without locking;
     * nothing in this class itself reads or writes it.
     */
    @Volatile
    internal var isStopping: Boolean = false

    abstract fun reset()

    abstract fun onCallEvent(event: CallUserState)

    abstract fun observeCallUsers(): Observable<List<UserProfile2>>

    abstract fun observeCallState(): Observable<State>

    abstract fun onReady()

    abstract fun createOutgoingCall(users: List<UserProfile2>, isAddingUser: Boolean): Completable

    abstract fun prepareCall()

    abstract fun handleCallStateChange(entity: NotificationEntity)

    abstract fun processDynamicCall(entity: DynamicCall)

    abstract fun setConnectionState(state: ConnectionInfo.ConnectionState?)

    abstract fun isDynamicCallSupported(type: DynamicCall): Boolean

    fun notifyGsmCall() {
        stateMachine.fireGsmCall()
    }

    open fun notifyOutgoingCall(users: List<UserProfile2>, isAddingUser: Boolean) {
        stateMachine.fireOutgoingCall(users, false)
    }

    fun sendCameraState(enabled: Boolean) {
        stateMachine.fireSendCamera(enabled)
    }

    fun sendMicState(enabled: Boolean) {
        stateMachine.fireSendMic(enabled)
    }

    fun setCameraEnabled(enabled: Boolean) = sendCameraState(enabled)

    fun setMicEnabled(enabled: Boolean) = sendMicState(enabled)

    fun stopCamera() = sendCameraState(false)

    /**
     * The state machine hears the release first; then the store drops the current user from its
     * connected map and emits the shortened list and a (user, false) pair.
     */
    fun sendPttOff() {
        stateMachine.fireSendPttOffEvent()
        getListener().disconnectUser(callUserRepository.getCurrentUser())
    }

    /**
     * Same order as sendPttOff: the event goes to the state machine first, then the store adds the
     * current user and emits a (user, true) pair.
     */
    fun sendPttOn() {
        stateMachine.fireSendPttOnEvent()
        getListener().connectUser(callUserRepository.getCurrentUser())
    }

    fun receivePttOn(user: UserProfile2) {
        stateMachine.fireReceivePttOnEvent(user)
    }

    fun receivePttOff(user: UserProfile2) {
        stateMachine.fireReceivePttOffEvent(user)
    }

    /**
     * The interface defaults carry over to this override, so a call with no arguments stops with a
     * null user and both flags false, the same as cancelOutgoingCall.
     */
    override fun cancelCallWithFlags(user: UserProfile2?, isBusy: Boolean, isRejected: Boolean) {
        log { "cancel ${user?.userId} busy=$isBusy reject=$isRejected" }
        stateMachine.fireStopEvent(user, isBusy, isRejected)
    }

    fun cancelCall() {
        log { "cancelCall" }
        stateMachine.fireStopEvent(callUserRepository.getCurrentUser(), false, false)
    }

    fun cancelOutgoingCall() {

        log { "cancelOutgoingCall" }
        stateMachine.fireStopEvent(null, false, false)
    }

    /**
     * Looked up on the state machine each time rather than cached, so whatever store it holds at
     * that moment is used.
     */
    internal fun getListener(): CallStateStore {
        return stateMachine.getListener()
    }
}
