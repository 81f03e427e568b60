/*
 * Lazily builds a "stop <-" log line naming the machine's current state and its identity hash.
 */
package app.statetimer.log

class StopInLogger(
	private val currentState: BaseStateMachine
) : () -> Any {
	
	override fun invoke(): Any {
		return "stop <- currentState=${currentState.state.javaClass.simpleName} set ${System.identityHashCode(currentState)}"
	}
}
