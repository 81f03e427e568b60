/*
 * Fixed log text that CallStateMachineHolder.stop posts before it resets the session.
 */
package app.call.control

object StateMachineStopMessage : () -> String {
    override fun invoke() = "SM stop"
}
