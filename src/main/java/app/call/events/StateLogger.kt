/*
 * Builds a lazy log message naming the simple class name of the held state.
 */
package app.call.events

import app.statetimer.log.State

internal class StateLogger(
    private val state: State
) : () -> Any {

    override fun invoke(): Any {
        return "enable state=${state::class.java.simpleName}"
    }
}
