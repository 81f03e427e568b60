package app.fenbetec

import app.statetimer.log.State

/**
 * Lazy log text, written before a session state of the FDX call manager is mapped to a CallState.
 */
class MapFdxCallStateLog(private val state: State) : Function0<String> {
    override fun invoke(): String = "mapFdxCallState state=${state.javaClass.simpleName}"
}
