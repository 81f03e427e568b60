/*
 * Holds the state of the FDX call screen and wires its streams together. The init block looks up
 * sound control, cell signal monitor and playback controller from AppComponentHolder, then
 * subscribes to the call-user, talking-user, user-unavailable, rejected-call, GSM-call and
 * one-second timer streams, adding every subscription to disposables. PTT presses go into
 * pttRelay, which is buffered in 400 ms windows on the computation scheduler, filtered, reduced to
 * one item and handed to an EventDispatcher bound to this model. Construction marks the call
 * started and pushes a first PttOn; onCleared marks it stopped and switches proximity and volume
 * boost off.
 */
package app.aldalix

import io.reactivex.Observable

import io.reactivex.subjects.PublishSubject
import androidx.lifecycle.MutableLiveData
import app.audio2.SoundControl
import app.call.flow.SwitchingCallback
import app.callbacks4.DispatchingConsumer
import app.calls.StartCallUseCase
import app.connect.AppComponentHolder
import app.connectionquality.CallbackDispatcher
import app.controller.PlaybackController
import app.dispatch3.EventDispatcher
import app.dispatch3.FdxCallFeature
import app.emergency5.RxDispatcher
import app.emergency7.ErrorDispatcher
import app.feature3.FeatureWrapper
import logging.Logger2
import app.map3.ResponseMapper
import app.multisend.ActionHandler
import app.presenters.ItemsListObserver
import app.presenters.ItemsObserver
import app.presenters.ThemeObserver
import app.rx.DisposableViewModel
import app.rx.SchedulerProvider
import signal.CellSignalMonitor
import app.usecase.SingleUseCase
import app.users.UserMapper
import call.model.CallUserModel
import java.util.concurrent.TimeUnit
import unnamed.SwitchCallbacks
import unnamed.SwitchDispatcher

/**
 * Constructor parameters are used only in init; only schedulerProvider is kept as a field.
 */
class FdxCallViewModel(
    getCallUsers: ItemsObserver,
    getTalkingUsers: ItemsListObserver,
    onUserIsNotAvailable: ThemeObserver,
    notifyAboutRejectedCall: StartCallUseCase,
    userModelMapper: UserMapper,
    @JvmField val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {
    
    /**
     * Nullable: every use goes through ?., so without the component all sound calls in this class
     * do nothing.
     */
    @JvmField
    val callController: SoundControl?

    @JvmField
    val callFeature: FeatureWrapper<FdxCallFeature>

    @JvmField
    val userStore: PlaybackController?

    @JvmField
    val callUsers = MutableLiveData<MutableList<CallUserModel>>()
    
    @JvmField
    val talkingUsersLive = MutableLiveData<MutableList<CallUserModel>>()
    
    @JvmField
    val statusText = MutableLiveData<String>()
    
    @JvmField
    val activeUserCount = MutableLiveData<Int>()
    
    /**
     * Receives raw PTT requests; nothing downstream sees them until the 400 ms buffer in init
     * emits.
     */
    @JvmField
    val pttRelay = PublishSubject.create<PttState>()
    
    /**
     * onTalkPressed picks the next PTT value from this, not from pttRelay.
     */
    @JvmField
    val pttState = MutableLiveData<PttState>()

    /**
     * AppComponentHolder.instance must be set before construction; each !! throws
     * NullPointerException otherwise.
     */
    init {
        callController = AppComponentHolder.instance!!.getComponent(SoundControl::class.java)
        // Unlike the other lookups, this one is cast to a non-null type, so a missing monitor
        // throws here.
        val telephonyManagerWrapper =
            AppComponentHolder.instance!!.getComponent(CellSignalMonitor::class.java) as CellSignalMonitor
        callFeature = FeatureWrapper(FdxCallFeature::class.java)
        userStore = AppComponentHolder.instance!!.getComponent(PlaybackController::class.java)

        Logger2.log(LogViewModelInit)

        disposables.add(
            onUserIsNotAvailable.execute(SingleUseCase.NoParams)
                .subscribe(DispatchingConsumer(this, 28), CallbackDispatcher.LOG_ERROR_4)
        )

        disposables.add(
            getCallUsers.execute(SingleUseCase.NoParams)
                .map(SwitchingCallback(userModelMapper, 11))
                .subscribe(TourListHandler(this), SwitchCallbacks.instance12)
        )

        disposables.add(
            getTalkingUsers.execute(SingleUseCase.NoParams)
                .map(SwitchDispatcher(userModelMapper, 14))
                .subscribe(TourStateObserver(this, 1), ActionHandler.ERROR_LOG_10)
        )

        // The first tick arrives one second after subscription and repeats every second on
        // RxJava's default computation scheduler.
        disposables.add(
            Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .subscribe(TourEventObserver(this, 1), RxDispatcher.errorLoggerSeven)
        )

        // Subscribed on the IO scheduler with no observeOn, so its consumer runs on that stream's
        // emitting thread.
        disposables.add(
            telephonyManagerWrapper.gsmCallActive
                .subscribeOn(schedulerProvider.ioScheduler())
                .subscribe(TourStateObserver(this, 0), ActionHandler.ERROR_LOG_9)
        )

        disposables.add(
            notifyAboutRejectedCall.execute(SingleUseCase.NoParams)
                .subscribe(TourEventObserver(this, 0), RxDispatcher.errorLoggerSix)
        )

        // Collect PTT states in 400 ms windows and forward only the first one of each
        disposables.add(
            pttRelay.buffer(400L, TimeUnit.MILLISECONDS, schedulerProvider.computationScheduler())
                .filter(TourListHandler(this))
                .map(ResponseMapper.firstItem)
                .subscribe(EventDispatcher(this, 3), ErrorDispatcher.variant4)
        )

        // Runs after every subscription exists: a PublishSubject drops items sent before anyone
        // subscribes, so this first PttOn would otherwise be lost.
        callController?.setFdxCallStarted(true)
        Logger2.log(LogPttOn)
        pttRelay.onNext(PttOn())
    }

    override fun onCleared() {
        Logger2.log(LogClearedAction)
        callController?.setFdxCallStarted(false)
        releaseCallAudio()
        super.onCleared()
    }

    fun releaseCallAudio() {
        Logger2.log(LogStopAudioRecording)
        callController?.setProximity(false)
        callController?.setVolumeBoost(false)
    }

    /**
     * Toggles push-to-talk. A missing state counts as off, so the first press switches it on; any
     * other state leaves pttRelay untouched.
     */
    fun onTalkPressed() {
        when (pttState.value ?: PttOff()) {
            is PttOff -> {
                Logger2.log(LogPttOn)
                pttRelay.onNext(PttOn())
            }
            is PttOn -> {
                Logger2.log(LogPttOff)
                pttRelay.onNext(PttOff())
            }
        }
    }

    /**
     * Cancels the running call through the FDX call feature; without the feature nothing happens.
     */
    fun stopCall() {
        callFeature.withFeature { it.interactor.cancelCall() }
    }

    /**
     * Talking is set to the opposite of the locked state; without a sound control nothing happens.
     */
    fun toggleInternalSpeakers() {
        callController?.let { it.setTalking(!it.isLocked()) }
    }

    /**
     * Marker types without data; PttOn and PttOff are classes, so each is a fresh instance and
     * checks must use is, not equality.
     */
    interface PttState
    class PttOn : PttState
    class PttOff : PttState

    /**
     * Supplies the fixed log message for onCleared, as the next object does for releaseCallAudio.
     */
    object LogClearedAction : Function0<String?> {
        override fun invoke(): String = "onCleared"
    }

    object LogStopAudioRecording : Function0<String?> {
        override fun invoke(): String = "stopAudioRecording"
    }
}
