/*
 * Tracks whether the lwp emergency feature is active and publishes status codes and emergency
 * interactors. start combines device status, user properties and dispatcher into an active flag.
 * While that flag is true it follows the feature's enabled stream into ResultConsumer; otherwise
 * it stops the current interactor. A second stream sends filtered user releases to
 * MultiPurposeListener. stop completes every subject.
 */
package app.connection4

import android.annotation.SuppressLint
import android.content.Context
import app.connect.AppComponentHolder
import app.connect.EventDispatcher
import app.connect.ServiceFacade
import app.crash2.CrashReporter
import app.dispatch7.EmergencyInteractor
import app.dispatch7.ServiceEventHandler
import app.feature3.FeatureWrapper
import app.gateway2.AppComponent
import app.braderel.MultiPurposeListener
import app.map5.MultiTypeHandler
import app.menu.LifecycleHost
import app.menu.ObservableUtils
import app.users2.UserManager
import download.EventBus
import emergency2.EmergencyManager
import io.reactivex.Observable
import app.scheduler.AndroidSchedulers
import app.rx.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.emergency7.ResultConsumer
import device.DeviceStatus
import java.util.concurrent.atomic.AtomicBoolean

class LwpManagerImpl(private val serviceManagers: ServiceFacade) : LifecycleHost(), LwpManager {
    private val lwpService: FeatureWrapper<EmergencyManager> =
        FeatureWrapper(EmergencyManager::class.java)

    /**
     * Completed only by stop, which ends every stateObservable subscription through takeUntil.
     */
    private val stopSignal = PublishSubject.create<Int>()
    val stateSubject = PublishSubject.create<EmergencyInteractor>()
    var currentState: EmergencyInteractor? = null
    /**
     * Starts at 5, and pause re-emits that same value. Later subscribers see the latest status.
     */
    private val statusSubject = BehaviorSubject.createDefault(5)

    private val active = AtomicBoolean(false)
    private val disposables = CompositeDisposable()

    override fun onLostConnection() {
        // compareAndSet lets only the first call while active post and emit 9; repeated calls do
        // nothing.
        if (active.compareAndSet(true, false)) {
            EventBus.post { "man lostConnection" }
            statusSubject.onNext(9)
        }
    }

    override fun disconnect() {
        disconnectInner(true)
    }

    /**
     * Guarded like onLostConnection, so it acts once per active period and emits 1 only when
     * updateStatus is true.
     */
    fun disconnectInner(updateStatus: Boolean) {
        if (active.compareAndSet(true, false)) {
            EventBus.post { "man disconnectInner" }
            currentState?.stop()
            if(updateStatus)statusSubject.onNext(1)
        }
    }

    /**
     * Unlike disconnectInner, this runs even when already inactive. Each call therefore stops the
     * interactor and emits the given status.
     */
    fun deactivate(status: Int) {
        active.set(false)
        EventBus.post { "man deactivate($status)" }
        currentState?.stop()
        statusSubject.onNext(status)
    }

    override fun pause() {
        statusSubject.onNext(5)
    }

    @SuppressLint("CheckResult")
    override fun start(context: Context, connectionGateway: AppComponent) {
        EventBus.post { "lwp man connect" }
        // Clearing first means a repeated start replaces earlier subscriptions instead of adding
        // to them.
        disposables.clear()

        // instance must be set before start, or the !! throws. combineLatest waits until all three
        // sources have emitted once.
        val featureAvailabilityFlowable = AppComponentHolder.instance!!
            .getComponent(DeviceStatus::class.java)
            .observeStatus()
            .distinctUntilChanged()


        // switchMap drops the previous enabled stream on each new true, so only the latest
        // activation feeds ResultConsumer.
        disposables.add(
            Observable.combineLatest(
                featureAvailabilityFlowable,
                connectionGateway.connection.userProperties,
                connectionGateway.connection.dispatcher,
                ServiceEventHandler(this, 12)
            )
                // Active (true) connects the interactor on the emergency feature (ResultConsumer
                // kind 3); inactive stops it, the status being set already.
                .doOnNext { if (it != true) disconnectInner(false) }
                .filter { it == true }
                .switchMap { lwpService.observeEnabled() }
                .subscribeOn(Schedulers.io())
                .subscribe(ResultConsumer(this, context, connectionGateway, 3), CrashReporter.LOG_AND_REPORT_ASYNC)
        )

        val holder = AppComponentHolder.instance!!
        val userManager = holder.getComponent(UserManager::class.java)

        disposables.add(
            connectionGateway
                .dataStore
                .userReleases()
                .compose(bindToLifecycle())
                .filter(EventDispatcher(userManager, 11))
                .subscribe(MultiPurposeListener(this, 7), MultiTypeHandler.REPORT_MISC)
        )
    }

    /**
     * Disposing first stops the streams from reacting during shutdown. disconnectInner must come
     * before onComplete, because a completed subject ignores any later onNext.
     */
    override fun stop() {
        EventBus.post { "lwp man stop()" }
        disposables.clear()
        disconnectInner(true)
        statusSubject.onComplete()
        stateSubject.onComplete()
        stopSignal.onComplete()
        super.stop()
    }

    override val status: Observable<Int>
        get() = statusSubject.observeOn(AndroidSchedulers.mainThread())

    /**
     * New subscribers first get currentState when it is set, then later states until stop.
     */
    override val stateObservable: Observable<EmergencyInteractor>
        get() = stateSubject.startWith(ObservableUtils.fromNonNull(currentState))
            .takeUntil(stopSignal)
            .compose(bindToLifecycle())
}
