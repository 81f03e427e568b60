package ptv.call.video

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import app.callbacks4.CallbackDispatcher
import app.session.SessionManager
import app.statetimer.log.State
import app.callgroup.PtvCallPresenter
import app.connect.AppComponentHolder
import app.feature3.FeatureWrapper
import app.menu.RxPresenter
import app.audio2.SoundControl
import app.session.SessionController
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity
import download.EventBus

class PtvCallViewModel : RxPresenter() {

    val actionQueue = FeatureWrapper(PtvCallPresenter::class.java)
    var activityView: TTPtvActivity? = null

    private val settingsService by EventBus.createLazy { AppComponentHolder.getComponent(SessionController::class.java) }

    var sessionName = ""

    var finishRequested = false

    var connectedState = BehaviorSubject.createDefault(false)

    private val callController by EventBus.createLazy { AppComponentHolder.getComponent(SoundControl::class.java) }

    var withVideo: Boolean = false

    private val disposables = CompositeDisposable()

    init {
        EventBus.log { "init" }
    }

    /**
     * Sound states are updated before either branch, so both paths start from the same audio
     * setup.
     */
    fun startCall(sessionName: String, video: Boolean) {
        // The isCurrentUser log field carries the video flag.
        EventBus.log { "startCall isCurrentUser=$video viewNull=${activityView == null}" }
        callController.updateStates(true, true)
        // With an open screen, keep the call data and close it; otherwise hand the call to the presenter
        if (activityView != null) {
            // All three fields are set before finish(), so they are in place while the screen
            // closes.
            this.sessionName = sessionName
            withVideo = video
            finishRequested = true
            activityView!!.finish()
        }
        else
            actionQueue.execute { it.launchVideo(sessionName, video)}
    }

    /**
     * The call screen is shown: startCall closes it from now on instead of launching a new one,
     * and the call's end (the session back in its idle state) closes it (CallbackDispatcher kind 5).
     */
    fun bindView(view: TTPtvActivity) {
        EventBus.log { "bindView" }
        activityView = view
        settingsService?.currentStateObservable?.filter { it is SessionManager.SessionState }?.compose(bindToView<State>(view))
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(CallbackDispatcher(view, this, 5))
    }

    /**
     * The call screen is paused or gone; the subscriptions bound to it end.
     */
    fun unbindView(view: TTPtvActivity) {
        EventBus.log { "unbindView" }
        if (activityView == view) {
            activityView = null
        }
        detachView(view)
    }
}
