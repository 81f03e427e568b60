/*
 * Retry handler that lets through at most `times` errors, each mapped through DelayOnError with
 * delaySeconds.
 */
package app.menu

import io.reactivex.Observable

internal class RetryDelayFunction(
    private val times: Long,
    private val delaySeconds: Long
) : (Observable<Throwable>) -> Observable<Long> {

    override fun invoke(observable: Observable<Throwable>): Observable<Long> {
        return observable.take(times).flatMap(DelayOnError(delaySeconds))
    }
}
