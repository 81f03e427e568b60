/*
 * Tracks the current call session as a state machine on the main, io and computation schedulers,
 * with SessionState as its idle state. Collaborators are fetched from the ServiceFacade on first
 * use. Other code registers callbacks by tag. Every SessionState created runs all of them, and
 * adding or removing one fires SessionFinishedEvent so that the idle state is rebuilt with the new
 * set. The ptv, fdx, video and individual methods act only when the current state has the matching
 * type.
 */
package app.session

import app.bridevel.BrideVelPlugin
import app.call.flow.BrideVelController
import app.callevents.VideoCallManager
import app.connect.ServiceFacade
import app.feature3.FeatureWrapper
import com.norvivex.flex.features.fdx_call.domain.sip.FdxCallStateMachineImpl
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallStateMachineImpl
import app.connection3.ConnectionManager
import app.controller.PlaybackController
import app.scheduler.AndroidSchedulers
import app.statetimer.log.BaseStateMachine
import app.statetimer.log.State
import app.statetimer.log.StateEvent
import app.users2.UserManager
import download.EventBus
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap

class SessionManager(private val serviceManagers: ServiceFacade) : BaseStateMachine(
    AndroidSchedulers.mainScheduler(),
    Schedulers.io(),
    Schedulers.computation()
), SessionController {

    /**
     * Each lazy casts the result of getComponent to the requested type, which throws if anything
     * else comes back.
     */
    internal val recorderLazy = lazy { serviceManagers.getComponent(ConnectionManager::class.java) as ConnectionManager }
    private val signalLazy = lazy { serviceManagers.getComponent(UserManager::class.java) as UserManager }
    private val callLazy = lazy { serviceManagers.getComponent(PlaybackController::class.java) as PlaybackController }
    /**
     * Keyed by tag, so adding a callback under a tag that is already present replaces the older
     * one.
     */
    private val finishStates = ConcurrentHashMap<String, (State) -> Unit>()

    init {
        EventBus.log { "init" }
        state = SessionState()
        logTag = SessionManager::class.java.simpleName
    }

    override fun resetSession() {
        EventBus.log { "finishSession" }
        // The playback controller gets false and -1 before the state is replaced by a fresh idle
        // state.
        callLazy.value.applyState(false, -1)
        state = SessionState()
    }

    override fun removeFinishState(tag: String) {
        synchronized(finishStates) {
            EventBus.log { "removeSessionFinishedState" }
            finishStates.remove(tag)
            // Firing the event makes a current SessionState replace itself, so the new state is
            // built without this callback.
            fire(SessionFinishedEvent())
        }
    }

    override fun addFinishState(tag: String, callback: (State) -> Unit) {
        synchronized(finishStates) {
            EventBus.log { "addSessionFinishedState" }
            finishStates[tag] = callback
            fire(SessionFinishedEvent())
        }
    }

    /**
     * True only while the idle state is current; any call state makes it false.
     */
    override fun isFinished(): Boolean = state is SessionState

    override fun ptvIncoming() {
        (state as? PtvCallStateMachineImpl.SessionIncomingRinging)?.announce()
    }

    override fun ptvOutgoing() {
        (state as? PtvCallStateMachineImpl.SessionOutgoingCall)?.announce()
    }

    override fun ptvOutgoingRinging() {
        (state as? PtvCallStateMachineImpl.SessionOutgoingRinging)?.announce()
    }

    override fun fdxIncoming() {
        (state as? FdxCallStateMachineImpl.SessionIncomingRinging)?.announce()
    }

    override fun fdxOutgoing() {
        (state as? FdxCallStateMachineImpl.SessionOutgoingCall)?.announce()
    }

    override fun fdxOutgoingRinging() {
        (state as? FdxCallStateMachineImpl.SessionOutgoingRinging)?.announce()
    }

    override fun videoIncoming() {
        (state as? VideoCallManager.IncomingCallState)?.announce()
    }

    override fun videoPending() {
        (state as? VideoCallManager.PendingCallState)?.announce()
    }

    override fun videoOutgoing() {
        (state as? VideoCallManager.OutgoingCallState)?.announce()
    }

    /**
     * The individual call dialogs belong to the plugin's presenter; without the plugin, or without
     * a known peer, nothing is shown.
     */
    override fun indOutgoing() {
        // Outgoing states carry the peer as calledUser, incoming ones as user.
        val user = (state as? BrideVelController.OutgoingCallState)?.calledUser ?: return
        FeatureWrapper(BrideVelPlugin::class.java).withFeature { it.userStateHolder.showCallOut(user) }
    }

    override fun indIncoming() {
        val user = (state as? BrideVelController.IncomingCallState)?.user ?: return
        FeatureWrapper(BrideVelPlugin::class.java).withFeature { it.userStateHolder.showCallIn(user) }
    }

    inner class SessionState : State() {

        init {
            // A SessionFinishedEvent while this state is current swaps in a new SessionState,
            // which reruns the callbacks.
            event(SessionFinishedEvent::class) { state = SessionState() }
            // Registered callbacks extend each new finished state
            synchronized(finishStates) {
                // The loop variable named state is a callback; it shadows the machine's state
                // property only inside this loop.
                for (state in finishStates.values) {
                    // Callbacks run in the map's iteration order, which a ConcurrentHashMap does
                    // not tie to the order they were added.
                    state.invoke(this)
                }
            }
        }
    }

    class SessionFinishedEvent : StateEvent
}
