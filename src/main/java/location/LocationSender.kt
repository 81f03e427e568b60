/*
 * Sends the device's position to the server, either once per PTT press or periodically from a
 * throttled stream of location updates. updateOwnLocation pushes each fix into a BehaviorSubject,
 * and both send paths read from it. The shared pttActive flag and lastSendTime keep periodic sends
 * quiet while PTT is active and for 2500 ms after a PTT send. Subscriptions are collected in one
 * CompositeDisposable, which stop clears.
 */
package location

import android.location.Location
import app.emergency4.EmergencyController
import app.gateway2.AppComponent
import logging.logt
import logging.logxt
import app.rx.DefaultSchedulerProvider
import app.ui.describe
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * Milliseconds that a PTT send blocks periodic sends, and the window sendLocation uses to hold
 * back a repeat send.
 */
private const val PTT_LOCATION_SEND_THROTTLE = 2500L

/**
 * Sender
 * Sends own position on ptt press and periodically, throttled, on location updates.
 */
internal class LocationSender(
    private val pttEvents: Observable<Boolean>,
    private val schedulers: DefaultSchedulerProvider,
    private val gatewayHelper: EmergencyController
) {

    private var pttDisposable: Disposable? = null
    private var sendDisposable: Disposable? = null
    /**
     * Volatile because the delayed reset writes it on the io scheduler while the periodic filter
     * reads it on the computation scheduler.
     */
    @Volatile private var pttActive = false
    @Volatile private var lastSendTime = 0L

    @JvmField internal val locationSubject = BehaviorSubject.create<Location>()

    private val disposables = CompositeDisposable()

    /**
     * start gps sending after receiving location update
     */
    fun startGpsSendingWithThrottle(throttle: Long) {
        logxt { "startGpsSendingWithThrottle($throttle) called" }
        sendDisposable?.dispose()
        // Example with throttle 30000: the first fix passes, and later fixes in the next 30 s are
        // dropped. A passing fix is still skipped while pttActive is set, or while lastSendTime is
        // 10000 and the clock has not yet passed 12500.
        val disposable = locationSubject
            .observeOn(schedulers.computationScheduler())
            .throttleFirst(throttle, TimeUnit.MILLISECONDS)
            .filter { !pttActive && it.unchanged() }
            .subscribe({ location -> sendPosition(location.toPosition()) },
                { error -> logxt(LocationPublishErrorLog(error)) })
        sendDisposable = disposable
        disposables += disposable
    }

    /**
     * stop gps sending
     */
    fun stop() {
        logt("ShareLocationInteractor", StopStartLog)
        disposables.clear()
        pttDisposable?.dispose()
        sendDisposable?.dispose()
        logt("ShareLocationInteractor", StopEndLog)
    }

    /**
     * trigger event when ptt pressed
     */
    fun fromPtt() {
        // Resetting to 0 makes the 2500 ms check in sendLocation pass for every PTT press, so only
        // pttActive can block it.
        lastSendTime = 0L
        sendLocation(true)
    }

    fun updateOwnLocation(location: Location) {
        logxt { "updateOwnLocation location=${location.describe()}" }
        locationSubject.onNext(location)
    }

    private fun sendLocation(fromPtt: Boolean) {
        logxt(PttSendLog(fromPtt))
        if (pttActive) {
            // PTT is pressed, not allow to send another PTT command
            return
        }

        val now = System.currentTimeMillis()
        // Example: lastSendTime 10000 and now 11000 gives 11000 < 12500, so nothing is sent and a
        // delay of 1000 is logged.
        if (now < lastSendTime + PTT_LOCATION_SEND_THROTTLE) {
            // Ptt in short time range, no new event
            logxt(PttSendDelayLog(now - lastSendTime))
            return
        }

        if (fromPtt) {
            val disposable = locationSubject
                .firstElement()
                .subscribe({ location -> sendPosition(location.toPosition()) },
                    { e -> logxt(LocationSendErrorLog(e)) })
            pttDisposable = disposable
            // firstElement finishes at once when the subject already holds a location, which
            // leaves the disposable disposed, so only a still-waiting one is tracked.
            if (!disposable.isDisposed) disposables += disposable
            pttActive = true
            lastSendTime = now
            // Waits for the first false PTT event, or uses false if the stream completes first,
            // then clears pttActive 2500 ms later on the io scheduler so the next PTT send can go.
            pttEvents.filter { !it }.first(false)
                .delay(2500, TimeUnit.MILLISECONDS, schedulers.ioScheduler())
                .subscribe({ pttActive = false }, { t -> logxt(PttDisposeErrorLog(t)) })
        } else {
            val disposable = locationSubject
                .firstElement()
                .subscribe({ location -> sendPosition(location.toPosition()) },
                    { e -> logxt(LocationSendErrorLog(e)) })
            sendDisposable = disposable
            disposables += disposable
        }
    }

    fun sendPosition(position: MaptoolPosition) {
        logxt { "send position=$position" }

        // post starts null because doFinally can run inside subscribe before d is assigned. In
        // that case the delete is skipped and the isDisposed check below removes d instead, so
        // finished requests do not stay in disposables.
        val onSuccess = { service: AppComponent ->
            var post: Disposable? = null
            val d = service.profileService.postPosition(position)
                .doFinally { post?.let { disposables.delete(it) } }
                .subscribe({ response: BaseResponse -> logxt(SendResponseLog(response)) },
                    { e: Throwable -> logxt(SendErrorLog(e)) })
            post = d
            disposables += d
            if (d.isDisposed) disposables.delete(d)
        }

        gatewayHelper.subscribeCall(onSuccess, GatewayErrorHandler)
    }

    private fun Location.toPosition() = MaptoolPosition(this)

    /**
     * Whether the last ptt send is long enough ago for another location send
     */
    private fun Location.unchanged() = lastSendTime == 0L
            || lastSendTime + PTT_LOCATION_SEND_THROTTLE < System.currentTimeMillis()
}
