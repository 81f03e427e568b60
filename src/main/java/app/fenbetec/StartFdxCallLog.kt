package app.fenbetec

import app.statetimer.log.State

/**
 * Lazy log text for a new session state of the FDX call manager, with the active flag the call
 * manager derived from it.
 */
class StartFdxCallLog(private val state: State, private val manager: CallManager2) : Function0<String> {
    override fun invoke(): String =
        "fdx call state=${state.javaClass.simpleName} fdxCallActive=${manager.fdxCallActive}"
}
