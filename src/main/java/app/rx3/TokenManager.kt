/*
 * Keeps a bearer token for the session user in a BehaviorSubject and runs token-dependent requests
 * once a token passes the filter. Construction starts acquireToken at retry count 0, which fetches
 * through SessionApi after a delay that grows with failures and keeps retrying. refreshToken
 * re-fetches with a few immediate retries. acquireToken, refreshToken and stop all push an empty
 * string first. Both fetches store their subscription in the shared disposer property, which holds
 * only the latest one.
 */
package app.rx3

import logging.Logger2
import app.actions2.RxHandler
import app.beacon3.BeaconResponseMapper
import app.callbacks4.DispatchCallback
import app.map3.ResponseMapper
import app.menu.LifecycleHost
import app.sse.RxMappers
import com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser
import download.EventBus
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import unnamed.ActionDispatcher

class TokenManager(
    val lwpService: SessionApi?,
    val user: BaseRestUser
) : LifecycleHost(), TokenProvider {

    private object InitLogger : () -> Any { override fun invoke() = "init" }
    private object StopLogger : () -> Any { override fun invoke() = "stop" }

    /**
     * The empty string is both the starting value and the reset value; late subscribers receive
     * the latest value.
     */
    val tokenSubject: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    init {
        EventBus.debug(InitLogger)
        acquireToken(INITIAL_RETRY_COUNT)
    }

    fun acquireToken(retryCount: Int) {
        EventBus.debug { "$this acquireToken retryCount=$retryCount" }
        tokenSubject.onNext("")
        // With no service, the token stays empty and no request or retry is scheduled.
        val service = lwpService ?: return

        // Wait longer before each new attempt as failures accumulate
        val delayMs = when (retryCount) {
            in 0..2 -> 0.toLong()
            in 3..5 -> 1000.toLong()
            in 6..8 -> 5000.toLong()
            else -> 10000.toLong()
        }
        // Worked example: calls with counts 0, 1 and 2 fetch immediately, count 3 waits 1 s, count
        // 6 waits 5 s, and count 9 onward waits 10 s each time.
        val disposable = Observable.timer(delayMs, TimeUnit.MILLISECONDS)
            .switchMap { service.getToken(user) }
            .map(BeaconResponseMapper.tokenValue)
            .subscribe({ tokenSubject.onNext(it as String) }, { onError(it, retryCount) })

        disposer = disposable
    }

    /**
     * Each failure re-enters acquireToken with the count raised by one, so attempts continue for
     * as long as the service keeps failing.
     */
    private fun onError(error: Throwable, retryCount: Int) {
        EventBus.debug(AcquireFailureLog(this, error))
        acquireToken(retryCount + 1)
    }

    fun refreshToken() {
        Logger2.log("f", "refreshToken")
        tokenSubject.onNext("")
        val service = lwpService ?: return

        // retry(2) allows three getToken calls in total, with no delay between them, before the
        // error passes to NoopSubscriber.ERROR_SUBSCRIBER.
        val disposable = service.getToken(user)
            .map(BeaconResponseMapper.tokenValue)
            .retry(2)
            .onErrorResumeNext(NoopSubscriber.ERROR_SUBSCRIBER)
            .subscribe({ tokenSubject.onNext(it as String) }, ActionDispatcher.INSTANCE_10)

        disposer = disposable
    }

    /**
     * take(1) uses only the first token that passes RxHandler.q. Errors pass through
     * RxMappers.mapper1, then retry resubscribes to tokenSubject at most twice when
     * DispatchCallback approves, so a token updated in the meantime is picked up.
     */
    override fun <R> withValidToken(action: Function<String, out ObservableSource<out R>>): Observable<R> {
        return tokenSubject
            .filter(RxHandler.q)
            .map { ResponseMapper.bearerToken.apply(it) as String }
            .take(1)
            .switchMap(action)
            .switchMap(app.beacon3.ResponseMapper.authCheck as Function<R, Observable<R>>)
            .onErrorResumeNext(RxMappers.mapper1 as Function<Throwable, Observable<R>>)
            .retry(2, DispatchCallback(this, 4))
    }

    override fun stop() {
        EventBus.debug(StopLogger)
        super.stop()
        // Clearing after super.stop() leaves the subject reporting no token.
        tokenSubject.onNext("")
    }

    companion object {
        const val INITIAL_RETRY_COUNT = 0
    }
}
