package app.video.call

import app.audio2.SoundControl
import app.config.UserProfile2
import app.connect.AppComponentHolder
import download.EventBus
import app.feature3.FeatureHandle
import app.feature3.ItemSource
import app.koin.KoinHolder
import app.menu.RxPresenter
import app.session.SessionController
import app.session4.VideoCallPresenter
import app.session4.VideoCallView
import signal.CellSignalMonitor
import app.rx.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class VideoCallViewModel(interactor: VideoCallPresenter, val videoCallFeature: FeatureHandle<out ItemSource>) : RxPresenter(), KoinHolder {

    var activityView: VideoCallParticipants? = null

    val sessionController = EventBus.createLazy { AppComponentHolder.getComponent(SessionController::class.java) }
    /**
     * This is looked up at construction and throws NullPointerException if
     * AppComponentHolder.instance is not set yet.
     */
    val prefs = AppComponentHolder.instance!!.getComponent(CellSignalMonitor::class.java)
    /**
     * The !! throws when the value is first evaluated if no SoundControl is registered.
     */
    private val callMedia = EventBus.createLazy { AppComponentHolder.getComponent(SoundControl::class.java)!! }

    /** The bound call screen and the call's sounds, as the call's end (SwitchCallback kind 8) drops and releases them. */
    var session by ::activityView
    val callManager get() = callMedia

    /**
     * It starts as false, so a new subscriber receives false immediately.
     */
    var selectAll: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * There is no initial value, so subscribers get nothing until a pair is emitted.
     */
    val participantSelectEvents: BehaviorSubject<Pair<UserProfile2, Boolean>> = BehaviorSubject.create()
    val participantDeselectEvents: BehaviorSubject<Pair<UserProfile2, Boolean>> = BehaviorSubject.create()

    /**
     * The mute setting for all participants of the call; selecting all of them (selectAll true)
     * lifts it.
     */
    val callSettings = CallSettings()

    private val disposables = CompositeDisposable()

    /**
     * Subscriptions made for the bound activity view; cleared when the view is detached.
     */
    val viewDisposables = CompositeDisposable()

    /**
     * Camera state of a participant, shown on the bound activity view.
     */
    fun disableParticipant(participant: Pair<UserProfile2, Boolean>) {
        activityView?.let { view ->
            videoCallFeature.withFeature(ParticipantAddAction(view, participant.first, participant.second))
        }
    }

    /**
     * Mic state of a participant, shown on the bound activity view.
     */
    fun enableParticipant(participant: Pair<UserProfile2, Boolean>) {
        activityView?.let { view ->
            videoCallFeature.withFeature(ParticipantRemoveAction(view, participant.first, participant.second))
        }
    }

    /**
     * An active GSM call ends the video call.
     */
    fun processGsmCallActive(isCallActive: Boolean) {
        if (isCallActive) {
            videoCallFeature.withFeature(CallFeatureStartAction(this))
        }
    }

    /**
     * Once the connection is synchronised again the session of the bound view is gone, so the
     * view ends its call.
     */
    fun onConnected(view: VideoCallParticipants) {
        videoCallFeature.withFeature(EndCallAction(view))
    }

    fun onChannelPrepared(sessionName: String, incomingSessionId: Int) {
        videoCallFeature.withFeature { (it as VideoCallView).startCallActivity(sessionName, incomingSessionId) }
    }

    override fun detachView(view: Any) {
        super.detachView(view)
        if (activityView == view) {
            activityView = null
        }
        viewDisposables.clear()
    }

    class CallSettings {
        /** True while the participants are muted; it starts muted, as selectAll starts false. */
        val muted: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)

        fun enableMute() = muted.onNext(true)

        fun disableMute() = muted.onNext(false)
    }
}
