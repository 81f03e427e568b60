package app.connection

import app.callbacks3.CallbackAdapter
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Follows the connection state codes of states.
 */
class ConnectionMonitor(private val states: Observable<Int>) {

    /**
     * For each state, whether the connection is up (state 1 or 2); every state is logged.
     */
    @Suppress("UNCHECKED_CAST")
    fun connected(): Observable<Boolean> =
        states.map(CallbackAdapter(this, 4) as Function<Int, Boolean>)
}
