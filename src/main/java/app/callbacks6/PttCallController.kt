package app.callbacks6

import androidx.lifecycle.MutableLiveData
import app.call.events.CallLoggerProvider
import app.config.UserProfile2
import app.callbacks3.SwitchingCallback
import app.callbacks7.CallbackDispatcher
import app.dispatch8.TaggedCallback
import app.feature3.FeatureHandle
import app.functions.ErrorFunction
import app.feature3.ItemSource
import app.rx.DisposableViewModel
import app.rx.SchedulerProvider
import app.users2.UserManager
import download.EventBus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * View model of the conference video call screen: the call's users with their camera, mic and PTT
 * states, the own PTT state, the PTT button and the control panel, which hides a few seconds after
 * the last user interaction.
 */
class PttCallController(
    val inOutCall: Boolean,
    private val callFeature: FeatureHandle<ItemSource>,
    private val schedulerProvider: SchedulerProvider,
    private val userManager: UserManager
) : DisposableViewModel() {

    val usersLiveData = MutableLiveData<List<UserProfile2>>()
    val cameraState = MutableLiveData<Pair<UserProfile2, Boolean>>()
    val userMicState = MutableLiveData<Pair<UserProfile2, Boolean>>()
    val userPttState = MutableLiveData<Pair<UserProfile2, Boolean>>()

    /**
     * The own PTT state: true while this user sends.
     */
    val selfPttState = MutableLiveData<Boolean>()

    /**
     * True while the control panel shows; it goes false when the panel timer runs out.
     */
    val pttIdle = MutableLiveData<Boolean>()

    /**
     * The scheduled PTT release, disposed when a new press comes first.
     */
    var pendingRelease: Disposable? = null
    var lastPttPressTime: Long = 0L
    private var panelTimer: Disposable? = null

    init {
        callFeature.withFeature {
            val listener = (it as CallLoggerProvider).getCallLogger().getListener()
            addDisposable(listener.observeConnectedUsers()
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(TaggedCallback(this@PttCallController, 19), ErrorFunction.reportError))
            addDisposable(listener.observeUserCameraStates()
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(CallbackDispatcher(this@PttCallController, 14), ErrorFunction.reportError))
            addDisposable(listener.observeUserMic()
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(SwitchingCallback(this@PttCallController, 10), ErrorFunction.reportError))
            addDisposable(listener.observeUserConnectionStates()
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe({ (user, on) ->
                    EventBus.log(LogInitPtt(user, on))
                    userPttState.value = Pair(user, on)
                    if (user.userId == userManager.getCurrentUser().userId) selfPttState.value = on
                }, ErrorFunction.reportError))
        }
        onUserInteraction()
    }

    /**
     * A press sends PTT on, with the camera state that goes with it.
     */
    fun togglePtt(withCamera: Boolean) {
        callFeature.withFeature {
            val controller = (it as CallLoggerProvider).getCallLogger()
            controller.sendCameraState(withCamera)
            controller.sendPttOn()
        }
        onUserInteraction()
    }

    /**
     * The release is sent once the press has lasted MIN_PRESS_MS, so a short tap still opens the
     * channel for that long.
     */
    fun onPttReleased() {
        pendingRelease?.dispose()
        val held = System.currentTimeMillis() - lastPttPressTime
        pendingRelease = Completable.timer(maxOf(0L, MIN_PRESS_MS - held), TimeUnit.MILLISECONDS, schedulerProvider.mainScheduler())
            .subscribe {
                callFeature.withFeature { (it as CallLoggerProvider).getCallLogger().sendPttOff() }
            }
    }

    fun onKeyPressed() = onUserInteraction()

    /**
     * Shows the control panel and restarts its hide timer.
     */
    fun onUserInteraction() {
        panelTimer?.dispose()
        panelTimer = Observable.timer(PANEL_TIMEOUT_S, TimeUnit.SECONDS, schedulerProvider.mainScheduler())
            .doOnSubscribe(app.call.flow.SwitchingCallback(this, 17))
            .subscribe(com.norvivex.flex.features.fdx_call.domain.sip.CallbackDispatcher(this, 17)::accept, ErrorFunction.reportError)
    }

    override fun onCleared() {
        pendingRelease?.dispose()
        panelTimer?.dispose()
        callFeature.withFeature(DisposeCameraSubject(this))
        super.onCleared()
    }

    companion object {
        const val MIN_PRESS_MS = 300L
        const val PANEL_TIMEOUT_S = 5L
    }
}
