/*
 * Lazily builds a "state+timer subscribe <-" log line with the event id (printed as null if
 * absent), state names, time and machine identity.
 */
package app.statetimer.log

class StateTimerSubscribeInLogger(
	private val eventId: Long?,
	private val state: State,
	private val timeMillis: Long,
	private val currentState: BaseStateMachine
) : () -> Any {
	
	override fun invoke(): Any {
		return "state+timer subscribe <- it=$eventId state=${state.javaClass.simpleName}, time=$timeMillis, currentState=${currentState.state.javaClass.simpleName} set ${System.identityHashCode(currentState)}"
	}
}
