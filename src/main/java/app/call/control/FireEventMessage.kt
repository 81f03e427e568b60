/*
 * Builds a log line naming the fired event's class, the holder's current state class and the
 * current thread, all read when invoked rather than when built.
 */
package app.call.control

import app.statetimer.log.StateEvent

class FireEventMessage(
    private val event: StateEvent,
    private val holder: CallStateMachineHolder
) : () -> String {
    override fun invoke() = "SM fire event " +
        event.javaClass.simpleName + " state=" +
        holder.stateMachine.state.javaClass.simpleName +
        " thread=" + Thread.currentThread().name
}
