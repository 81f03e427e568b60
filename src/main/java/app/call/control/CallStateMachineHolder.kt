/*
 * Wraps the session controller taken from the component holder as the call state machine. Stop,
 * fire and set-state each post a log message to EventBus first and then act on the machine, so the
 * log entry comes before the change. Reads go straight to the machine without logging.
 */
package app.call.control

import app.connect.AppComponentHolder
import download.EventBus
import app.session.SessionController
import app.statetimer.log.State
import app.statetimer.log.StateEvent
import io.reactivex.Observable

// The passed state machine is not used; the one from the component holder always is.
class CallStateMachineHolder(stateMachine: SessionController? = null) {

    val stateMachine: SessionController

    init {
        // Looked up once here, so the holder keeps this instance for its whole life.
        this.stateMachine = AppComponentHolder.getComponent(SessionController::class.java)
    }


    fun stop() {
        EventBus.post(StateMachineStopMessage)
        stateMachine.resetSession()
    }

    fun fireEvent(event: StateEvent) {
        EventBus.post(FireEventMessage(event, this))
        stateMachine.fire(event)
    }

    fun setState(state: State) {
        EventBus.post(SetStateMessage(state))
        stateMachine.state = state
    }

    fun getState(): State {
        return stateMachine.state
    }

    fun getCurrentStateObservable(): Observable<State> {
        return stateMachine.currentStateObservable
    }
}
