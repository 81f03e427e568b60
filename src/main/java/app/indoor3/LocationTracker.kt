/*
 * Observes whether tracking runs and stops it; execute by default just observes the running state.
 */
package app.indoor3

import io.reactivex.Observable

interface LocationTracker {
    fun observeRunning(): Observable<Boolean>
    fun stop()

    fun execute(): Observable<Boolean> = observeRunning()
}
