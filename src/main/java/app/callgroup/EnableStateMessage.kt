/*
 * Builds log text naming the runtime class of each emitted state.
 */
package app.callgroup

import app.statetimer.log.State

class EnableStateMessage(private val state: State) : () -> String {
    override fun invoke() = "enable state=${state::class.java.simpleName}"
}
