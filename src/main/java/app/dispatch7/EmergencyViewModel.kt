package app.dispatch7

import app.braderel.CalriRenFragment
import app.calriren.CalriRenRepository
import app.call.flow.SwitchingCallback
import app.emergency3.EmergencyEventEntry
import app.menu.RxPresenter
import app.profiles.ProfileProxyListener
import app.state.ArmState
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import errors.BindViewException
import errors.mapError
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import logging.logDebug

/**
 * The yellow alarm presenter: starts and restarts the server's yellow alarm timer, counts down the
 * time left and raises the yellow alarm when the timeout is reached.
 *
 * timerSubject holds the seconds left (-1 when no timer runs), stateSubject the arm state derived
 * from it, errorSubject the last request error (NoException once a request succeeds).
 */
class EmergencyViewModel(@JvmField val interactor: EmergencyInteractor) : RxPresenter() {

    private val repository: Lazy<CalriRenRepository> =
        org.koin.java.KoinJavaComponent.inject(CalriRenRepository::class.java)

    @JvmField val stateSubject: BehaviorSubject<ArmState> = BehaviorSubject.createDefault(ArmState.DISARMED)
    @JvmField val timerSubject: BehaviorSubject<Long> = BehaviorSubject.createDefault(-1L)
    @JvmField val errorSubject: PublishSubject<BindViewException> = PublishSubject.create()
    @JvmField val eventTypeSubject: PublishSubject<EmergencyEventType> = PublishSubject.create()

    /** Each value (in seconds) restarts the countdown; 0 stops it. */
    @JvmField val timerStarter: PublishSubject<Long> = PublishSubject.create()

    /** Seconds left at which the yellow alarm is raised. */
    @JvmField var timeoutSeconds: Long = 15L

    private var timeLeftRequest: Disposable? = null

    init {
        timerStarter.switchMap(CountdownMapper(this, 1) as Function<Long, Observable<Long>>)
            .compose(bindToLifecycle())
            .subscribe(EmergencyResponseConsumer(this, 1))
        timerSubject.compose(bindToLifecycle()).subscribe(ArmingStateConsumer(this, 2))
        timerSubject.compose(bindToLifecycle()).subscribe(CalriRenConsumer(this, 1))
        eventTypeSubject
            .flatMap(SwitchingCallback(this, 25) as Function<EmergencyEventType, Observable<EmergencyEventEntry>>)
            .compose(bindToLifecycle())
            .doOnNext(ArmingStateConsumer(this, 1))
            .subscribe(CalriRenConsumer(this, 0))
    }

    /** Binds the fragment to the state, timer and error streams of this presenter. */
    fun subscribe(view: CalriRenFragment) {
        ProfileProxyListener(view, 3).accept(this)
    }

    /** Starts the yellow alarm on the server; a failed start rolls the interactor state back. */
    fun start() {
        logDebug { "start" }
        repository.value.startCalriRen()
            .onErrorReturn(CountdownMapper(this, 0) as Function<Throwable, BaseResponse>)
            .compose(bindToLifecycle())
            .doOnNext(EmergencyResponseConsumer(this, 0))
            .doOnNext(StateUpdater(this, 0))
            .subscribe()
    }

    /** Continues the running yellow alarm, so its timer starts again. */
    fun restart() {
        logDebug { "restart" }
        repository.value.continueCalriRen()
            .onErrorReturn(ErrorMapper(this, 0) as Function<Throwable, BaseResponse>)
            .compose(bindToLifecycle())
            .doOnNext(EventConsumer(this, 0))
            .doOnNext(StateUpdater(this, 0))
            .subscribe()
    }

    /** Reports the error to the view and stands in for the failed response. */
    fun handleError(error: Throwable): BaseResponse {
        errorSubject.onNext(error.mapError(null))
        return BaseResponse(false, error.message ?: "")
    }

    fun requestTimeLeft(interactor: EmergencyInteractor): Observable<Long> =
        repository.value.getTimeLeft().map { it.timeLeft }

    /**
     * Asks the server for the time left and restarts the countdown from it, unless such a request
     * is still running.
     */
    fun refreshIfIdle(interactor: EmergencyInteractor) {
        if (timeLeftRequest?.isDisposed == false) {
            return
        }
        timeLeftRequest = requestTimeLeft(interactor)
            .take(1)
            .subscribe({ timerStarter.onNext(it) }, { handleError(it) })
    }

    override fun stop() {
        timeLeftRequest?.dispose()
        super.stop()
    }
}
