package app.session

import app.connect.ServiceFacade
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
     * Internal so EndCallAction can reach it; the cast throws if the component has another type.
     */
    internal val recorderLazy = lazy { serviceManagers.getComponent(ConnectionManager::class.java) as ConnectionManager }
    private val signalLazy = lazy { serviceManagers.getComponent(UserManager::class.java) as UserManager }
    private val callLazy = lazy { serviceManagers.getComponent(PlaybackController::class.java) as PlaybackController }
    private val finishStates = ConcurrentHashMap<String, (State) -> Unit>()

    init {
        EventBus.log { "init" }
        // Starting in SessionState means isFinished() is true until another state is set.
        state = SessionState()
        logTag = SessionManager::class.java.simpleName
    }

    override fun resetSession() {
        EventBus.log { "finishSession" }
        // Stops playback before a fresh SessionState replaces the current state.
        callLazy.value.applyState(false, -1)
        state = SessionState()
    }

    override fun removeFinishState(tag: String) {
        // Locks the map so changes cannot interleave with SessionState iterating the callbacks.
        synchronized(finishStates) {
            EventBus.log { "removeSessionFinishedState" }
            finishStates.remove(tag)
            // Only a current SessionState handles this event, rebuilding itself so every
            // registered callback runs again.
            fire(SessionFinishedEvent())
        }
    }

    override fun addFinishState(tag: String, callback: (State) -> Unit) {
        synchronized(finishStates) {
            EventBus.log { "addSessionFinishedState" }
            // A repeated tag replaces the earlier callback.
            finishStates[tag] = callback
            fire(SessionFinishedEvent())
        }
    }

    override fun isFinished(): Boolean = state is SessionState

    inner class SessionState : State() {

        init {
            event(SessionFinishedEvent::class) { state = SessionState() }
            // Registered callbacks extend each new finished state
            synchronized(finishStates) {
                // Map iteration order is unspecified, so callbacks must not depend on each other's
                // order.
                for (state in finishStates.values) {
                    state.invoke(this)
                }
            }
        }
    }

    class SessionFinishedEvent : StateEvent
}
