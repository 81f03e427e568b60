/*
 * Builds a log line naming the class of the new state being set, not the old one.
 */
package app.call.control

import app.statetimer.log.State

class SetStateMessage(
    private val state: State
) : () -> String {
    override fun invoke() = "SM set state " +
        state.javaClass.simpleName
}
