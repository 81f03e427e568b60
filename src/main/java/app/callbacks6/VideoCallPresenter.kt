/*
 * Holds the state for starting a video call session. connectToSession launches video at once
 * through the PtvMCallPresenter feature wrapper when no activity is attached. When an activity is
 * attached, it instead stores the session name and outgoing flag, sets connectPending and finishes
 * the activity. Session and sound services are fetched lazily from AppComponentHolder.
 */
package app.callbacks6

import app.audio2.SoundControl
import app.call.events.PtvMCallPresenter
import app.connect.AppComponentHolder
import download.EventBus
import app.feature3.FeatureWrapper
import app.menu.RxPresenter
import app.session.SessionController
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity

class VideoCallPresenter : RxPresenter() {
    var activity: TTPtvMActivity? = null
    val ptvmCallPresenter = FeatureWrapper<PtvMCallPresenter>(
        PtvMCallPresenter::class.java
    )
    var connectPending = false
    val sessionService = EventBus.createLazy { AppComponentHolder.getComponent(SessionController::class.java) as SessionController? }
    var pttState = io.reactivex.subjects.BehaviorSubject.createDefault(false)
    var sessionName = ""
    var outgoing = false
    val callService = EventBus.createLazy { AppComponentHolder.getComponent(SoundControl::class.java)!! as SoundControl }
    val disposables = io.reactivex.disposables.CompositeDisposable()

    init {
        EventBus.log { "init" }
    }

    fun connectToSession(sessionName: String, isCurrentUser: Boolean) {
        EventBus.log { "startCall isCurrentUser=$isCurrentUser viewNull=${activity == null}" }

        // updateStates runs before the branch, so it happens whether or not an activity is
        // attached.
        callService.value.updateStates(true, true)

        // Copying the mutable property into a local lets it be smart-cast to non-null.
        val activity = activity
        if (activity != null) {
            this.sessionName = sessionName
            outgoing = isCurrentUser
            connectPending = true

            activity.finish()
            return
        }

        ptvmCallPresenter.post { view ->
            view.launchVideo(sessionName, isCurrentUser)
        }
    }
}
