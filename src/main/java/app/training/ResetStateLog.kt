/*
 * Builds the reset log message, reading the machine's current state when invoked.
 */
package app.training

class ResetStateLog(private val machine: TrainingStateMachine) : () -> Any {
    override fun invoke() = "TrainingStateMachine: reset from: ${machine.currentState.get()}"

}
