/*
 * Contract for a machine exposing its state, state stream and event input.
 */
package app.statetimer.log

import io.reactivex.Observable

interface StateMachine
{
    var state: State
    val currentStateObservable: Observable<State>
    fun fire(event: StateEvent)
}
