/*
 * Lazily builds a "state+timer ->" log line with both state class names, the time and the
 * machine's identity hash.
 */
package app.statetimer.log

class StateTimerChangeOutLogger(
	private val state: State,
	private val timeMillis: Long,
	private val currentState: BaseStateMachine
) : () -> Any {
	
	override fun invoke(): Any {
		return "state+timer -> state=${state.javaClass.simpleName}, time=$timeMillis, currentState=${currentState.state.javaClass.simpleName} set ${System.identityHashCode(currentState)}"
	}
}
