/*
 * Drives the emergency countdown dialog from the controller's journal streams and the audio
 * control. subscribeToEvents links restart flags to restartEmergency, the end of the countdown to
 * dismissAlert, and running changes to stopTransmit. startEmergencyDelay and observeValue both go
 * through observeDelayedEmergency, each with its own message. showEmergencyDialog sets the
 * alerting flag and feeds journal values to the dialog, while stopEmergency and onViewEvent drop
 * those feeds and reset the flag. Every method that reads emergencyJournal through !! throws when
 * the controller holds no journal.
 */
package app.emergency5

import android.annotation.SuppressLint
import app.actions2.ActionRouter
import app.callbacks4.GatewayHandler
import app.connectionquality.CallbackDispatcher
import app.emergency7.EmergencyCallControl
import app.emergency7.EmergencyController
import app.emergency7.LogCancelLwpTimer
import app.emergency7.LogCancelTimer
import app.rx.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog
import com.norvivex.flex.ptt100.R
import dialog.DialogController
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit
import unnamed.SwitchCallbacks

class EmergencyPresenter(
    private val audioInteractor: EmergencyCallControl,
    private val emergencyInteractor: EmergencyController,
    private val schedulers: app.rx.SchedulerProvider
) : app.menu.RxPresenter(), EmergencyView {

    /**
     * Looked up once, when the presenter is built. instance!! throws if the component holder has
     * no instance yet.
     */
    @JvmField val dialogManager = app.connect.AppComponentHolder.instance!!.getComponent(DialogController::class.java)
    /**
     * Holds the running-stream subscription made by subscribeToEvents. Calling that method again
     * replaces this reference.
     */
    private var subscription: Disposable? = null

    /**
     * True from showEmergencyDialog until stopEmergency or onViewEvent, and while it is true
     * startEmergencyDelay starts nothing. The default of false lets value!! read it before
     * anything is emitted.
     */
    private val alertingSubject = BehaviorSubject.createDefault(false)
    /**
     * Holds only the two dialog subscriptions from showEmergencyDialog, so clearing it leaves the
     * subscribeToEvents streams alone.
     */
    private val disposables = CompositeDisposable()

    @SuppressLint("CheckResult")
    fun subscribeToEvents() {
        download.EventBus.log { "setup" }
        // Each restart flag that passes RxDispatcher.booleanFilter calls restartEmergency before
        // it reaches the subscriber.
        emergencyInteractor.emergencyRestartedSubject
            .filter(RxDispatcher.booleanFilter)
            .compose(bindToLifecycle())
            .doOnNext { audioInteractor.restartEmergency() }
            .subscribe(unnamed.ActionDispatcher.INSTANCE_2, app.errors.ErrorConsumers)


        // The countdown values are ignored. When the stream completes or errors, dismissAlert
        // stops the timer and pushes 200 into ticks.
        emergencyInteractor.emergencyJournal!!.countdown
            .compose(bindToLifecycle())
            .doOnTerminate { dismissAlert() }
            .subscribe({}, GatewayHandler.KIND_29)

        // distinctUntilChanged drops repeated values, and each remaining value, true or false,
        // calls stopTransmit. Errors switch to EmptyEmitter.NOOP_EMITTER, so errorLoggerOne only
        // sees errors from that replacement.
        subscription = emergencyInteractor.emergencyJournal!!.running
            .observeOn(schedulers.mainScheduler())
            .distinctUntilChanged()
            .onErrorResumeNext(EmptyEmitter.NOOP_EMITTER as ObservableSource<Boolean>)
            .subscribe({ audioInteractor.stopTransmit() }, RxDispatcher.errorLoggerOne)
    }

    fun observeDelayedEmergency(messageRes: Int, vibrationTimeMs: Long): Observable<Int> {
        download.EventBus.log { "start" }
        // Waits at most one second for a restart flag and uses false if none arrives. A new
        // emergency (no restart) sets up its sound and shows the countdown dialog (EmergencyDialog);
        // EmergencyCheck then starts the journal's countdown with messageRes as its text and gives
        // its first result: 100 when the countdown ends, 200 on a cancel, a restart or no dialog.
        return emergencyInteractor.emergencyRestartedSubject
            .timeout(1, TimeUnit.SECONDS, schedulers.computationScheduler(), Observable.just(false))
            .first(false)
            .toObservable()
            .switchMap { restart ->
                return@switchMap if (restart) {
                    Observable.just(restart)
                } else {
                    // On this path isCrash and isRestart are always false. vibrationTimeMs goes
                    // both to setupEmergency and to EmergencyCheck.
                    Observable.just(restart)
                        .doOnNext { audioInteractor.setupEmergency(vibrationTimeMs, isCrash = false, isRestart = false) }
                        .doOnNext { app.actions.RunnableTask(this, 2).run() }
                }
            }
            .switchMap(EmergencyCheck(this, messageRes, vibrationTimeMs) as io.reactivex.functions.Function<Boolean, Observable<Int>>)
    }

    override fun showEmergencyDialog(emergencyDialog: EmergencyDialog) {
        // Set before subscribing, so a startEmergencyDelay call during the dialog returns early.
        alertingSubject.onNext(true)
        // Both feeds are bound to the dialog, delivered on the main thread, and pass errors to
        // their doOnError handler before resuming with a no-op source. Collecting them here lets
        // stopEmergency and onViewEvent drop them together.
        disposables.add(
            emergencyInteractor.emergencyJournal!!.currentValue
                .compose(this.bindView(emergencyDialog))
                .observeOn(schedulers.mainScheduler())
                .doOnNext(unnamed.SwitchDispatcher(emergencyDialog, 26))
                .doOnError(CallbackDispatcher.PRINT_ERROR)
                .onErrorResumeNext(NoopObservableSource.NOOP_OBSERVER as ObservableSource<Int>)
                .subscribe()
        )
        disposables.add(
            emergencyInteractor.emergencyJournal!!.lastValue
                .compose(this.bindView(emergencyDialog))
                .observeOn(schedulers.mainScheduler())
                .doOnNext(unnamed.TaggedLambda(emergencyDialog, 16))
                .doOnError(SwitchCallbacks.instance23)
                .onErrorResumeNext(EmptyObservableSource.NOOP_OBSERVER as ObservableSource<Int>)
                .subscribe()
        )
    }

    @SuppressLint("CheckResult")
    override fun startEmergencyDelay(vibrationTimeMs: Long, emergencyHandler: () -> Unit) {
        // value!! cannot fail, because the subject is created with a default value.
        if (alertingSubject.value!!) {
            return
        }

        // Only result 100 reaches emergencyHandler, which runs on the main thread. A result of 200
        // is dropped without calling it.
        observeDelayedEmergency(
            messageRes = R.string.emergency_delay_message,
            vibrationTimeMs = vibrationTimeMs
        )
            .compose(bindToLifecycle())
            .filter { it == 100 }
            .observeOn(schedulers.mainScheduler())
            .subscribe({ emergencyHandler.invoke() }, ActionRouter.VARIANT_18)
    }

    override fun dismissAlert() {
        download.EventBus.log { "cancelTimer" }
        // Stops the timer first, then emits 200 on ticks.
        emergencyInteractor.emergencyJournal!!.apply {
            download.EventBus.log(LogCancelTimer)
            stopTimer()
            ticks.onNext(200)
        }
    }

    /**
     * Drops the dialog subscriptions, ends alerting and stops the controller's emergency timer,
     * which does nothing while the controller holds no journal.
     */
    override fun stopEmergency() {
        download.EventBus.log { "stopEmergency" }
        disposables.clear()
        alertingSubject.onNext(false)
        emergencyInteractor.stopEmergencyTimer()
    }

    /**
     * Unlike stopEmergency, this does not stop the emergency timer. It only drops the dialog feeds
     * and the alerting flag.
     */
    override fun onViewEvent(view: Any) {
        download.EventBus.log { "unbindView" }
        super.onViewEvent(view)
        disposables.clear()
        alertingSubject.onNext(false)
    }

    override fun dismiss() {
        download.EventBus.log { "stopTimer" }
        // Stops the timer without pushing any tick, unlike dismissAlert.
        emergencyInteractor.emergencyJournal!!.stopTimer()
    }

    override fun notifyChanged() {
        download.EventBus.log { "cancelLwpTimer" }
        emergencyInteractor.emergencyJournal!!.apply {
            download.EventBus.log(LogCancelLwpTimer)
            // Acts only when lastValue holds the string resource that observeValue passes as
            // messageRes. For example, if lastValue holds emergency_delay_message, nothing
            // happens.
            val hasValue = lastValue.hasValue()
            if (hasValue) {
                val errorCode = lastValue.getValue()
                if (errorCode == R.string.lwp_settings_dialog_text) {
                    stopTimer()
                    ticks.onNext(200)
                }
            }
        }
    }

    override fun stop() {
        download.EventBus.log { "stop" }
        super.stop()
        // Stops the timer, then completes the journal's running, timer and ticks streams.
        // Completing running also completes the stream subscribed in subscribeToEvents.
        emergencyInteractor.emergencyJournal!!.apply {
            stopTimer()
            running.onComplete()
            timer.onComplete()
            ticks.onComplete()
        }
    }

    /**
     * Same flow as startEmergencyDelay, but with lwp_settings_dialog_text, the message
     * notifyChanged checks for. It returns every result instead of keeping only 100.
     */
    override fun observeValue(vibrationTimeMs: Long): Observable<Int> =
        observeDelayedEmergency(
            messageRes = R.string.lwp_settings_dialog_text,
            vibrationTimeMs = vibrationTimeMs
        )

    /**
     * New subscribers get the latest flag first, which is false before any dialog is shown.
     */
    override fun observeState(): Observable<Boolean> = alertingSubject
}
